// Part of the OkGo replacement (see com/lzy/okgo/OkGo.java). NO_CACHE asks the server every time;
// DEFAULT leaves caching to HTTP's own rules (this replacement keeps no cache of its own).
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
