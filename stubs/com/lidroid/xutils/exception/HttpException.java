// Part of the xUtils replacement (xUtils is not served by any registry): its checked exception,
// thrown when a download cannot be added, handed to RequestCallBack.onFailure when one fails.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
