package api.feedback;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Router to the feedback module, created by the class name in clazz. No feedback module is part of
 * this program, so getInstance answers null and callers hide their feedback entry.
 */
public abstract class FeedbackApi {
    public static String clazz = "api.feedback.Feedback_API";
    private static SoftReference<FeedbackApi> instance;

    public static synchronized FeedbackApi getInstance(Context context) {
        if (null == instance || instance.get() == null) {
            try {
                instance = new SoftReference<>((FeedbackApi) Class.forName(clazz).newInstance());
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null == instance ? null : instance.get();
    }

    /** Opens the feedback module's screen. */
    public abstract void startFeedbackActivity(Context context);
}
