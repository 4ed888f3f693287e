/*
 * Fills SdkConfig once from the app's resources. It stores the context and package name, then sets
 * each module flag by checking whether a string resource with a fixed name exists in that package.
 */
package common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public final class SdkModules {

    private static boolean initialized = false;

    public static void initialize(Resources resources, Context context, String packageName) {
        // Only the first call takes effect; later calls with other arguments change nothing.
        if (!initialized) {
            initialized = true;
            SdkConfig.appContext = context;
            SdkConfig.packageName = packageName;
            SdkConfig.hasGdt = hasStringResource(resources, packageName, "iSDK_GDT");
            SdkConfig.hasBeautyCenter = hasStringResource(resources, packageName, "iSDK_BeautyCenter");
            SdkConfig.hasDuadcw = hasStringResource(resources, packageName, "iSDK_DUADCW");
            SdkConfig.hasSmToolAd = hasStringResource(resources, packageName, "iSDK_smToolAd");
            SdkConfig.hasUmengUpdate = hasStringResource(resources, packageName, "iSDK_umengUpdate");
        }
    }

    // A module counts as present when its string resource exists and is not empty.
    private static boolean hasStringResource(Resources resources, String packageName, String name) {
        boolean result = false;
        try {
            // An unknown name gives id 0, and getString then throws, which leaves the result
            // false.
            int id = resources.getIdentifier(name, "string", packageName);
            // A resource that exists but holds an empty string still counts as absent.
            if (!TextUtils.isEmpty(resources.getString(id))) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        // False on any failure, so a missing resource never stops initialization.
        return result;
    }
}
