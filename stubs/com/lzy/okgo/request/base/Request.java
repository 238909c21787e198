// Stands in for OkGo's request builder (com.lzy.okgo.request.base.Request), on OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import unnamed.ResponseCallback;

@SuppressWarnings("unchecked")
public class Request<T, R extends Request> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    public OkHttpClient client;
    /** "GET" sends the params in the URL, "POST" as a form, or the JSON set by upJson. */
    public String method;
    public String baseUrl;
    public Params params = new Params();
    public Headers.Builder headers = new Headers.Builder();
    public String json;
    public ResponseCallback<T> converter;
    public String cacheKey;
    public CacheMode cacheMode;
    /** Local keep time; the DEFAULT mode ignores it (the server's headers decide). */
    public long cacheTime = -1;
    /** Retries after a timeout (OkGo's default). */
    public int retryCount = 3;

    public Request(OkHttpClient client, String method, String baseUrl, ResponseCallback<T> converter) {
        this.client = client;
        this.method = method;
        this.baseUrl = baseUrl;
        this.converter = converter;
    }

    public R params(String key, Object value) {
        List<String> values = params.urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.urlParamsMap.put(key, values);
        }
        // This appends, so a repeated key sends every value, whereas OkGo's params replaces the
        // earlier value for that key by default.
        values.add(String.valueOf(value));
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Params getParams() {
        return params;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ResponseCallback<T> getConverter() {
        return converter;
    }

    /**
     * A new OkHttp call on each invocation, so a retry sends the request again.
     */
    public Call getRawCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        // Only GET is handled apart, and any other method string is sent as a POST here, whereas
        // OkGo builds PUT, DELETE and its other methods as their own requests.
        if ("GET".equals(method)) {
            HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) url.addQueryParameter(e.getKey(), v);
            }
            builder.url(url.build()).get();
        } else {
            RequestBody body;
            if (json != null) {
                body = RequestBody.create(MEDIA_TYPE_JSON, json);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                    for (String v : e.getValue()) form.add(e.getKey(), v);
                }
                body = form.build();
            }
            builder.url(baseUrl).post(body);
        }
        return client.newCall(builder.build());
    }

    /** OkGo's HttpParams: the request's key/value params. */
    public static class Params {
        public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    }
}
