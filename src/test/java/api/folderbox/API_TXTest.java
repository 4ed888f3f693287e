/*
 * Robolectric test of this API_TX singleton's gift, exit-splash and recommended loads. One
 * Recorder implements both callback interfaces, so every outcome lands in a single ordered list.
 * Gift batches append to the singleton's gift list, and exit and recommended batches reach the
 * callback as lists. An empty recommended load reports no ad instead of a failure. The main looper
 * is idled so the posted callbacks run before the assertions.
 */
package api.folderbox;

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

    /** Records what the callbacks are told: "ok", "failed", "noAd", or the size of a handed-over list. */
    static class Recorder implements API_TX.LoadGDTCallBack, API_TX.NativeGDTCallBack {
        /**
         * Each entry is a marker string, a list size or a reported status object, kept in the
         * order received.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onGDTLoadSuccessed() { calls.add("ok"); }
        @Override public void onGDTLoadFailed() { calls.add("failed"); }
        @Override public void onGDTLoadedList(List apply) { calls.add(apply.size()); }
        @Override public void onGDTLoaded(List adList) { calls.add(adList.size()); }
        @Override public void onGDTStatusChanged(Object status) { calls.add(status); }
        @Override public void onGDTError() { calls.add("error"); }
        @Override public void onNoGDT() { calls.add("noAd"); }
    }

    @Test
    public void giftAdsAppendExitAndRecommendedAdsAreHandedOver() {
        API_TX api = API_TX.getInstance();
        // Measured first because the singleton may keep gift entries from earlier loads.
        int giftBefore = api.getnativeGDTDataRefapplyList().size();
        Recorder callBack = new Recorder();

        api.loadGiftApplyGDT(context, 2, callBack);
        api.loadGiftApplyGDT(context, 3, callBack);
        api.loadExitSplashGDT(context, 4, callBack);
        api.loadTuijianGDT(context, 5, callBack);
        api.loadTuijianGDT(context, 0, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // Trace: two gift loads give "ok", "ok"; the exit batch gives 4; the recommended batch
        // gives 5. The zero-count recommended load ends in onNoGDT ("noAd"), not "failed" or
        // "error".
        assertEquals(List.of("ok", "ok", 4, 5, "noAd"), callBack.calls);
        // Only the gift batches, 2 + 3, were added to the list.
        assertEquals(giftBefore + 5, api.getnativeGDTDataRefapplyList().size());
    }
}
