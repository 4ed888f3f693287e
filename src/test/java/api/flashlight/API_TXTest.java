/*
 * Robolectric tests of the shared API_TX singleton's load methods, each of which reports through a
 * LoadCallBack. Every call passes an ad count, and a count of 0 stands for no ads. The main looper
 * is idled after the calls, so the posted callbacks run before any assertion. The tests check
 * three behaviours: a clean-ad load replaces its list, a gift load appends to its list, and an
 * exit-splash load hands its batch to the callback. Because the singleton keeps its lists between
 * calls, the gift list is measured before a test and compared relatively.
 */
package api.flashlight;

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

    /** Records what a LoadCallBack is told: "ok", "failed", or the size of a handed-over list. */
    static class Recorder implements API_TX.LoadCallBack {
        /**
         * Holds Strings and Integers in one list, so a single assertEquals checks both the order
         * of the callbacks and which callback fired.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onGDTLoadSuccessed() { calls.add("ok"); }
        @Override public void onGDTLoadFailed() { calls.add("failed"); }
        @Override public void onGDTLoadedList(List apply) { calls.add(apply.size()); }
    }

    @Test
    public void cleanListIsReplacedPerBatchGiftListAppendedExitAdsHandedOver() {
        API_TX api = API_TX.getInstance();
        // Taken first because earlier loads on the singleton may already have filled the gift
        // list.
        int giftBefore = api.getnativeGDTDataRefapplyList().size();
        Recorder callBack = new Recorder();

        api.loadCleanApply(context, 2, callBack);
        api.loadCleanApply(context, 3, callBack);
        api.loadGiftApply(context, 2, callBack);
        api.loadGiftApply(context, 3, callBack);
        api.loadExitSplash(context, 4, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // Each clean and gift load reports "ok". The exit-splash batch of 4 is not stored but
        // reaches onGDTLoadedList, which records its size of 4.
        assertEquals(List.of("ok", "ok", "ok", "ok", 4), callBack.calls);
        // 3 rather than 2 + 3 = 5, because the second clean batch replaced the first.
        assertEquals(3, api.getnativeCleanRefapplyList().size());
        // Gift batches accumulate: 2 + 3 = 5 entries more than before.
        assertEquals(giftBefore + 5, api.getnativeGDTDataRefapplyList().size());
    }

    @Test
    public void noAdFailsCleanAndGiftLoadsAndKeepsTheirLists() {
        API_TX api = API_TX.getInstance();
        // Seeds the clean list with 2 entries, so the check below can show that an empty load
        // leaves it alone.
        api.loadCleanApply(context, 2, new Recorder());
        shadowOf(Looper.getMainLooper()).idle();
        int giftBefore = api.getnativeGDTDataRefapplyList().size();
        Recorder callBack = new Recorder();

        api.loadCleanApply(context, 0, callBack);
        api.loadGiftApply(context, 0, callBack);
        api.loadExitSplash(context, 0, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // A count of 0 makes each of the three loads report a failure, in call order.
        assertEquals(List.of("failed", "failed", "failed"), callBack.calls);
        // Still 2 from the seed load: the failed clean load did not clear the list.
        assertEquals(2, api.getnativeCleanRefapplyList().size());
        assertEquals(giftBefore, api.getnativeGDTDataRefapplyList().size());
    }
}
