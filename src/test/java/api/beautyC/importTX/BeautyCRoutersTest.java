/*
 * Robolectric tests for the beautyC singletons. The first loads ad batches through
 * TXapplyAPI_beauC and TXstreamAPI_beauC and checks the counts handed to the callback and how far
 * each shared list grows. The second loads one ad from the stub server and shows its image in an
 * ImageView through TXAQueryAPI_beauC. Callbacks arrive by posts to the main looper, so each test
 * idles that looper before checking.
 */
package api.beautyC.importTX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import api.beautyC.importTX.bean.SDKBeanAPI_NativeData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeautyCRoutersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a beautyC callback is told: the lists handed over and "noAd" for onNoGDT. */
    static class Recorder implements TXapplyAPI_beauC.NativeGDTCallBack, TXstreamAPI_beauC.NativeGDTCallBack {
        final List<Object> calls = new ArrayList<>();

        /**
         * Records only the batch size, so the expected list can be written as plain numbers.
         */
        @Override public void onGDTLoaded(List<?> adList) { calls.add(adList.size()); }
        @Override public void onGDTStatusChanged(Object status) { calls.add(status); }
        @Override public void onGDTError() { calls.add("error"); }
        @Override public void onNoGDT() { calls.add("noAd"); }
    }

    @Test
    public void applyAndStreamListsGrowWithEachBatchAndNoCountMeansThree() {
        TXapplyAPI_beauC apply = TXapplyAPI_beauC.getInstance();
        TXstreamAPI_beauC stream = TXstreamAPI_beauC.getInstance();
        // The instances are singletons shared by all tests, so growth is measured from these
        // sizes.
        int applyBefore = apply.getnativeGDTDataRefapplyList().size();
        int streamBefore = stream.getnativeADDataRefStreamList().size();
        Recorder callBack = new Recorder();

        apply.loadApplyGDT(context, "app", "apply", 2, callBack);
        apply.loadApplyGDT(context, "app", "apply", 0, callBack);
        stream.loadStreamGDT(context, "app", "stream", 4, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // A requested count of 0 yields a batch of three: 2, then 3, then the stream call's 4, in
        // call order.
        assertEquals(List.of(2, 3, 4), callBack.calls);
        // 5 is the apply batches 2 + 3; the stream list grows by its one batch of 4.
        assertEquals(applyBefore + 5, apply.getnativeGDTDataRefapplyList().size());
        assertEquals(streamBefore + 4, stream.getnativeADDataRefStreamList().size());
    }

    @Test
    public void aqueryLoadsAnAdsImageIntoAView() throws Exception {
        StubServer.start();
        try {
            TXapplyAPI_beauC apply = TXapplyAPI_beauC.getInstance();
            apply.loadApplyGDT(context, "app", "apply", 1, new Recorder());
            shadowOf(Looper.getMainLooper()).idle();
            List<SDKBeanAPI_NativeData> ads = apply.getnativeGDTDataRefapplyList();
            TXAQueryAPI_beauC aquery = TXAQueryAPI_beauC.getInstance();
            aquery.init(context);
            ImageView view = new ImageView(context);
            // The newest ad is the list's last, because each load appends to the shared list.
            aquery.loadImage(view, ads.get(ads.size() - 1).getImgUrl(), false, false);
            // Polls for at most 100 × 50 ms, idling the main looper each time so the image can be
            // set.
            for (int i = 0; i < 100 && !hasBitmap(view.getDrawable()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(hasBitmap(view.getDrawable()));
            aquery.clearAQuery();
        } finally {
            // Stopped in finally so a failed check does not leave the stub server up for the next
            // test.
            StubServer.stop();
        }
    }

    private static boolean hasBitmap(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
    }
}
