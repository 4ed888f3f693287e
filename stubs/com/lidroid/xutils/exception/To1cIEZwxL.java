// Part of the xUtils replacement (xUtils is not served by any registry): its checked exception under
// the obfuscated name the callers catch; thrown when a download cannot be added, handed to
// RequestCallBack.onFailure when one fails.
package com.lidroid.xutils.exception;

public class To1cIEZwxL extends Exception {
    public To1cIEZwxL(String message) {
        super(message);
    }

    public To1cIEZwxL(Throwable cause) {
        super(cause);
    }
}
