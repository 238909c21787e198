// Stands in for OkGo's HeaderParser: HTTP cache headers in and out of cache entries.
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import java.util.Date;

import okhttp3.CacheControl;
import okhttp3.Headers;

public class CacheHelper {

    /** In DEFAULT mode a kept entry makes the request conditional (ETag / Last-Modified). */
    public static void addCacheHeaders(Request<?, ?> request, CacheEntity<?> cacheEntity, CacheMode cacheMode) {
        if (cacheEntity == null || cacheMode != CacheMode.DEFAULT || cacheEntity.getResponseHeaders() == null) return;
        Headers headers = cacheEntity.getResponseHeaders();
        String eTag = headers.get("ETag");
        if (eTag != null) request.headers("If-None-Match", eTag);
        String lastModified = headers.get("Last-Modified");
        if (lastModified != null) request.headers("If-Modified-Since", lastModified);
    }

    /**
     * The entry expires when the server's max-age or Expires says; null when the response may
     * not be kept (no-cache, no-store, max-age=0, or no caching header at all).
     */
    public static <T> CacheEntity<T> createCacheEntity(Headers headers, T data, CacheMode cacheMode, String cacheKey) {
        CacheControl cacheControl = CacheControl.parse(headers);
        if (cacheControl.noCache() || cacheControl.noStore() || cacheControl.maxAgeSeconds() == 0) return null;
        Date date = headers.getDate("Date");
        long now = date != null ? date.getTime() : System.currentTimeMillis();
        long localExpire;
        if (cacheControl.maxAgeSeconds() > 0) {
            localExpire = now + cacheControl.maxAgeSeconds() * 1000L;
        } else if (headers.getDate("Expires") != null) {
            localExpire = headers.getDate("Expires").getTime();
        } else {
            return null;
        }
        CacheEntity<T> entity = new CacheEntity<>();
        entity.data = data;
        entity.localExpire = localExpire;
        entity.responseHeaders = headers;
        return entity;
    }
}
