// Part of the OkGo replacement (see com/lzy/okgo/OkGo.java): a request under construction; execute
// sends it through OkHttp and hands the converted body to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final okhttp3.Request.Builder builder;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected OkHttpClient client;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
        this.builder = new okhttp3.Request.Builder().url(url);
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        builder.tag(tag);
        return (R) this;
    }

    public R removeAllHeaders() {
        builder.headers(new okhttp3.Headers.Builder().build());
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    public void execute(final AbsCallback<T> callback) {
        if (cacheMode == CacheMode.NO_CACHE) {
            builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        }
        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        okHttpClient.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(mainHandler, callback, new Response<T>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Every answer outside 200–299 goes to onError without convertResponse; OkGo
                    // itself reports an error only for 404 and for codes of 500 and up, and
                    // converts the rest.
                    if (!response.isSuccessful()) {
                        result = new Response<T>(null, response.code(), new IOException("HTTP " + response.code()));
                    } else {
                        result = new Response<T>(callback.convertResponse(response), response.code(), null);
                    }
                } catch (Throwable t) {
                    result = new Response<T>(null, response.code(), t);
                } finally {
                    response.close();
                }
                deliver(mainHandler, callback, result);
            }
        });
    }

    private void deliver(Handler mainHandler, final AbsCallback<T> callback, final Response<T> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
