/*
 * Holds process-wide ad settings in mutable static fields read through static getters; only the id
 * has a setter, and the rest change only through their public fields.
 */
package com.daldavel.library.util;

public final class AdConfig {

    public static final ConstructorTag INSTANCE = new ConstructorTag((byte) 0);
    private static boolean enabled;
    public static String appTag = "DOSPLASH";
    /**
     * The address ends in a query key whose value is left empty.
     */
    public static String serverUrl = "http://ads.example:18080?time=";
    public static String mtpId = "mtp_00000003";
    private static String version = "1";

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final String getMtpId() {
        return mtpId;
    }

    public static final String getVersion() {
        return version;
    }

    public static final String getAppTag() {
        return appTag;
    }

    public static final String getServerUrl() {
        return serverUrl;
    }

    public static final void setMtpId(String value) {
        mtpId = value;
    }

    public static final class ConstructorTag {
        private ConstructorTag() {
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private one.
         */
        public ConstructorTag(byte marker) {
            this();
        }
    }

}
