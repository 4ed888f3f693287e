/*
 * Robolectric test of Weather_API_TX.loadGDT. Each successful call hands the callback the same
 * ArrayList, which has grown by that call's beans. A count of 0 ends in onGDTLoadFailed. The main
 * looper is idled so the posted callbacks run before the assertions.
 */
package api.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import api.bean.API_TX_NativeBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Weather_API_TXTest {

    @Test
    public void eachSuccessHandsOverEveryBeanSoFarAndNoAdFails() {
        Context context = RuntimeEnvironment.getApplication();
        final List<ArrayList<API_TX_NativeBean>> lists = new ArrayList<>();
        // Sizes are recorded when each callback runs, because every entry in lists is the same
        // object and will show the final size by the time of the assertions.
        final List<Integer> sizes = new ArrayList<>();
        // A one-element array, so the anonymous callback can increment the counter.
        final int[] failures = {0};
        Weather_API_TX.LoadGDTCallBack callBack = new Weather_API_TX.LoadGDTCallBack() {
            @Override public void onGDTLoadSuccessed(ArrayList<API_TX_NativeBean> list) {
                lists.add(list);
                sizes.add(list.size());
            }
            @Override public void onGDTLoadFailed() { failures[0]++; }
        };
        Weather_API_TX api = Weather_API_TX.getInstance();

        api.loadGDT(context, 2, "app", "weather", callBack);
        api.loadGDT(context, 3, "app", "weather", callBack);
        api.loadGDT(context, 0, "app", "weather", callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // The second success delivers 3 more beans than the first: the batch of 3 was appended to
        // the list handed over earlier.
        assertEquals(sizes.get(0) + 3, (int) sizes.get(1));
        // Both successes delivered one and the same list object.
        assertSame(lists.get(0), lists.get(1));
        // Only the zero-count load failed.
        assertEquals(1, failures[0]);
    }
}
