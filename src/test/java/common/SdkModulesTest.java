/*
 * Checks that SdkModules.initialize sets the SdkConfig flags from the string resources present in
 * the build. The GDT module's string resolves by name in the app's package, so hasGdt is set,
 * while hasDuadcw stays false and packageName becomes the context's package.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkModulesTest {

    @Test
    public void moduleFlagsFollowTheBuiltStringResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.ralrotro.sdk.gdt.R.string.iSDK_GDT,
                context.getResources().getIdentifier("iSDK_GDT", "string", context.getPackageName()));

        SdkModules.initialize(context.getResources(), context, context.getPackageName());

        assertTrue(SdkConfig.hasGdt);
        assertFalse(SdkConfig.hasDuadcw);
        assertEquals(context.getPackageName(), SdkConfig.packageName);
    }
}
