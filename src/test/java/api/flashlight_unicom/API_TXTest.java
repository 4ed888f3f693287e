/*
 * Robolectric test of this API_TX singleton's gift and exit-splash loads, with calls recorded in
 * order. Gift batches append to the shared gift list and exit batches go to the callback as a
 * list. A count of 0 reports a failure, and the main looper is idled before the assertions.
 */
package api.flashlight_unicom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class API_TXTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a LoadGDTCallBack is told: "ok", "failed", or the size of a handed-over list. */
    static class Recorder implements API_TX.LoadGDTCallBack {
        /**
         * Mixes "ok", "failed" and list sizes so one comparison covers the order and the kind of
         * every callback.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onGDTLoadSuccessed() { calls.add("ok"); }
        @Override public void onGDTLoadFailed() { calls.add("failed"); }
        @Override public void onGDTLoadedList(List apply) { calls.add(apply.size()); }
    }

    @Test
    public void giftAdsAppendExitAdsAreHandedOverAndNoGiftAdFails() {
        API_TX api = API_TX.getInstance();
        int giftBefore = api.getnativeGDTDataRefapplyList().size();
        Recorder callBack = new Recorder();

        api.loadGiftApplyGDT(context, 2, callBack);
        api.loadGiftApplyGDT(context, 3, callBack);
        api.loadExitSplashGDT(context, 4, callBack);
        api.loadGiftApplyGDT(context, 0, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // The zero-count gift load was made last and fails last. The exit batch of 4 appears as
        // its size.
        assertEquals(List.of("ok", "ok", 4, "failed"), callBack.calls);
        // 2 + 3 from the two successful gift loads. The failed load adds nothing.
        assertEquals(giftBefore + 5, api.getnativeGDTDataRefapplyList().size());
    }
}
