// Part of the OkGo replacement (see com/lzy/okgo/OkGo.java): a POST request with a JSON body.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        return builder.post(body).build();
    }
}
