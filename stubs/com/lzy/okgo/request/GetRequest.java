// Part of the OkGo replacement (see com/lzy/okgo/OkGo.java): a GET request.
package com.lzy.okgo.request;

public final class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        return builder.get().build();
    }
}
