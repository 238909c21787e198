/*
 * Runs one OkHttp call for an OkGo request and turns its outcome into ApiResult values for
 * deliverSuccess or deliverFailure. execute() must come first, since it creates the raw call that
 * enqueueCall sends. Socket timeouts are retried with fresh calls up to the request's retry count.
 * Responses with status 404 or 5xx become failures, and all other responses are converted, cached
 * according to the request's cache mode, and delivered. getCache and writeCache share the
 * request's cache key and mode.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class RequestCallbackBase<T> implements Executable<T> {

    /**
     * Counts timeout retries already made and is compared against request.getRetryCount(). It is
     * updated from OkHttp's callback thread.
     */
    public volatile int retryCount = 0;

    public boolean executed;
    /**
     * Checked in execute and before each retry, so a cancel takes effect even if it arrives while
     * a retry call is being created.
     */
    public volatile boolean canceled;
    public Request<T, ? extends Request> request;

    public Call call;
    public ResponseCallback<T> callback;
    public CacheEntity<T> cacheEntity;

    public RequestCallbackBase(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public boolean interceptResponse(Call call, Response response) {
        return false;
    }

    /**
     * Runs once per object: a second call throws. If canceled was already set, the new call is
     * cancelled at once but is still returned.
     */
    public synchronized Call execute() {
        if (executed) {
            throw HttpException.COMMON("Already executed!");
        }
        executed = true;
        call = request.getRawCall();
        if (canceled) {
            call.cancel();
        }
        return call;
    }

    /**
     * Must be called after execute(), because call is null until then.
     */
    public void enqueueCall() {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 超时且未达到重试次数时重新请求
                if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                    // Each retry creates a new raw call and re-enqueues this same callback. For
                    // example, with a retry count of 2, repeated timeouts give up to 3 attempts
                    // before a failure is delivered.
                    retryCount++;
                    RequestCallbackBase.this.call = request.getRawCall();
                    if (canceled) {
                        RequestCallbackBase.this.call.cancel();
                    } else {
                        RequestCallbackBase.this.call.enqueue(this);
                    }
                } else if (!call.isCanceled()) {
                    // Reached for non-timeout errors or once retries run out. A cancelled call
                    // delivers nothing.
                    ApiResult<T> result = ApiResult.error(false, call, null, e);
                    deliverFailure(result);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // 404 and every 5xx code are reported as network errors without conversion. Other
                // codes, including other 4xx, go on to the converter.
                if (code == 404 || code >= 500) {
                    ApiResult<T> result = ApiResult.error(false, call, response, HttpException.NET_ERROR());
                    deliverFailure(result);
                    return;
                }
                // Hook for subclasses: returning true means they handled the response, so
                // conversion, caching and delivery are skipped.
                if (interceptResponse(call, response)) return;
                // Failures in conversion and in writing the cache are both caught and delivered as
                // failures.
                try {
                    T data = request.getConverter().convertResponse(response);
                    writeCache(response.headers(), data);
                    ApiResult<T> result = ApiResult.success(false, data, call, response);
                    deliverSuccess(result);
                } catch (Throwable t) {
                    ApiResult<T> result = ApiResult.error(false, call, response, t);
                    deliverFailure(result);
                }
            }

        });
    }

    /**
     * Fills in a default cache key (built from the base URL and URL params) and a default NO_CACHE
     * mode. It then looks up the stored entry and returns it only if it is unexpired and has both
     * data and headers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public CacheEntity<T> getCache() {
        if (request.getCacheKey() == null) {
            request.cacheKey(CacheKeys.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        if (request.getCacheMode() == null) request.cacheMode(CacheMode.NO_CACHE);
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) CacheManager.getInstance().get(request.getCacheKey());
            // Cache headers are added to the request from the looked-up entry even when that entry
            // is later discarded as expired.
            CacheHelper.addCacheHeaders(request, cacheEntity, cacheMode);
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }
        // Any incomplete or expired entry is treated as absent, so callers only ever get a usable
        // entry or null.
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null || cacheEntity.getResponseHeaders() == null) {
            cacheEntity = null;
        }
        return cacheEntity;
    }

    /**
     * Writes nothing under NO_CACHE or for Bitmap bodies. When the helper returns no entry, the
     * stored entry for the key is removed, not kept.
     */
    public final void writeCache(Headers headers, final T body) {
        if (request.getCacheMode() == CacheMode.NO_CACHE) return; //不缓存
        if (body instanceof Bitmap) return;                       //Bitmap 不缓存

        CacheEntity<T> cache = CacheHelper.createCacheEntity(headers, body, request.getCacheMode(), request.getCacheKey());
        if (cache == null) {
            CacheManager.getInstance().remove(request.getCacheKey());
        } else {
            CacheManager.getInstance().replace(request.getCacheKey(), cache);
        }
    }

    /**
     * Posts to the handler held by AppPlatform, so the runnable runs later and not inline.
     */
    public void runOnMainThread(Runnable r) {
        AppPlatform.getInstance().getHandler().post(r);
    }

}
