/*
 * Maps Build.BRAND to a numeric code in two steps. getBrandType matches the brand
 * case-insensitively to a BrandType constant, and getBrandCode translates that constant into the
 * public result.
 */
package com.cmic.sso.sdk.device;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public final class DeviceBrandChecker {

    /**
     * 华为返回0，三星返回1，其他返回-1
     */
    public static int getBrandCode() {
        switch (getBrandType()) {
            case BrandType.HUAWEI:
                return 0;
            case BrandType.OTHER:
                return -1;
            case BrandType.SAMSUNG:
                return 1;
        }
        // getBrandType only returns the three constants, so this fallback just satisfies the
        // compiler.
        return -1;
    }

    /**
     * 获得当前设备品牌
     */
    private static int getBrandType() {
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("samsung")) {
            return BrandType.SAMSUNG;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            return BrandType.HUAWEI;
        } else {
            return BrandType.OTHER;
        }
    }

    /**
     * These internal values differ from the returned codes: SAMSUNG 2 becomes 1, HUAWEI 3 becomes
     * 0, and OTHER 1 becomes -1.
     */
    public static final class BrandType {
        public final static int SAMSUNG = 2;
        public final static int HUAWEI = 3;
        public final static int OTHER = 1;
    }
}
