/*
 * open builds each started activity through resume and prints it. run alternates a 50 ms sleep
 * with 100 ms of looper time and opens the next activity the app starts in its own package. The
 * loop ends after QUIET_STEPS rounds in a row with nothing new, then prints the screen it settled
 * on. printTexts walks the view tree depth first and prints the non-empty texts of shown views.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import stubserver.StubServer;

/**
 * The start: Robolectric loads the application and the launcher activity from the manifest, with the
 * stub server started; the app runs its own course, and each screen that opens is printed with its
 * visible texts. Creates no class of the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * 100 quiet rounds, each a 50 ms sleep plus 100 ms of looper time: about 5 seconds of real
     * time and 10 of looper time with no new screen before the run stops.
     */
    private static final int QUIET_STEPS = 100;

    @Test
    public void run() throws Exception {
        StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device: a back camera with a flash, and a battery at 80%
            shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
            shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
            // A default CameraInfo has facing 0, the back camera.
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            // Sticky, so a battery receiver registered later still gets the level of 80 out of
            // 100.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = open(intent);
            int quiet = 0;
            while (quiet < QUIET_STEPS) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents without a component, or for another package, are dropped rather than
                // opened.
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    current = open(next);
                    // A new screen resets the quiet count.
                    quiet = 0;
                } else {
                    quiet++;
                }
            }
            System.out.println("== settled on " + current.getClass().getName()
                    + (current.isFinishing() ? " (finishing)" : ""));
            print(current);
        } finally {
            StubServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so the activity gets its extras.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== screen " + type.getName());
        print(activity);
        return activity;
    }

    private void print(Activity activity) {
        printTexts(activity.getWindow().getDecorView());
    }

    private void printTexts(View view) {
        // A hidden view skips its whole subtree; isShown also needs every parent to be visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
