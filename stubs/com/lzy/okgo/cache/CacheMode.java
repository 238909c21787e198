// Stands in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Nothing is read from or written to the cache. */
    NO_CACHE,
    /** HTTP rules: the server's Cache-Control/Expires decide what is kept and for how long. */
    DEFAULT
}
