// Stand-in for the error type of the GDT ad SDK (an ad service, not rebuilt): the message the
// stand-in ads report when they have nothing to show.
package com.qq.e.comm.util;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
