// Stands in for OkGo's cache entry (com.lzy.okgo.cache.CacheEntity).
package com.lzy.okgo.cache;

import okhttp3.Headers;

public class CacheEntity<T> {

    public long localExpire;
    public Headers responseHeaders;
    public T data;
    public boolean isExpire;

    /**
     * The only caching mode (DEFAULT) expires an entry at the time the server's headers gave;
     * cacheTime is for modes that keep entries for a local period, which this app does not use.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        return localExpire < baseTime;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public T getData() {
        return data;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }
}
