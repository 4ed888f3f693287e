/*
 * Robolectric test of Splash_API_TX.SplashTx with a listener that records each event in order.
 * After the main looper is idled, the splash must have reported that it was presented and then
 * dismissed, with no failure or click.
 */
package api.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Splash_API_TXTest {

    @Test
    public void splashReportsPresentThenDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ordered list, so the assertion checks the sequence as well as the set of events.
        final List<String> calls = new ArrayList<>();
        Splash_API_TX.SplashListener listener = new Splash_API_TX.SplashListener() {
            @Override public void onPresent() { calls.add("present"); }
            @Override public void onFailed(String msg) { calls.add("failed " + msg); }
            @Override public void onClick() { calls.add("click"); }
            @Override public void onDismissed() { calls.add("dismissed"); }
        };

        Splash_API_TX.getInstance().SplashTx(activity, new FrameLayout(activity), new TextView(activity),
                listener, "app", "splash");
        shadowOf(Looper.getMainLooper()).idle();

        // present comes before dismissed, and no failure or click occurred.
        assertEquals(List.of("present", "dismissed"), calls);
    }
}
