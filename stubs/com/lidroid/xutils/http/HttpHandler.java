// Part of the xUtils replacement (xUtils is not served by any registry): only the states of a request,
// which the download manager gives each download.
package com.lidroid.xutils.http;

public final class HttpHandler {
    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private HttpHandler() {
    }
}
