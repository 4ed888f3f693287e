// Part of the xUtils replacement (xUtils is not served by any registry): the callback of a request,
// with the calls the download manager makes. The manager calls them on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;

public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    /** total and current in bytes; total counts the bytes already on disk when a download resumes. */
    public void onLoading(long total, long current) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(HttpException error, String msg);
}
