/*
 * Runs requests through ApiClient.CallPolicy against a MockWebServer and collects every success or
 * failure ApiResult in one list. TestBackend.settle() is called after each start, so the index of
 * a result matches the order in which the calls were started. The request helper builds each call
 * on a client from HttpClientHolder with a short read timeout, so an answer that never comes fails
 * fast, and it also sets the retry count and cache mode. The cookie test writes through one
 * CookieStoreAdapter over a PersistentCookieCache and reads back through new instances, so only
 * what the cache persisted is seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.TestBackend;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The request policy (RequestCallbackBase through ApiClient.CallPolicy) and the cookie jar. */
@RunWith(RobolectricTestRunner.class)
public class RequestPolicyTest {

    final MockWebServer web = new MockWebServer();
    /**
     * A thread-safe list, so results added from whichever thread runs the callbacks need no extra
     * locking. Both callbacks add to the same list, so successes and failures share one order.
     */
    final List<ApiResult<String>> results = new CopyOnWriteArrayList<>();
    final NetCallback callback = new NetCallback() {
        @Override
        public void onSuccess(ApiResult<String> result) {
            results.add(result);
        }

        @Override
        public void onFailure(ApiResult<String> result) {
            results.add(result);
        }
    };

    @After
    public void tearDown() throws Exception {
        // Shutting the server down after each test frees its port; tests queue their answers on a
        // fresh server per instance.
        web.shutdown();
    }

    Request<String, Request> request(int retries, CacheMode mode) {
        // NO_RESPONSE keeps the connection open without answering, so with a 300 ms read timeout
        // each such attempt ends in a SocketTimeoutException after about 300 ms.
        OkHttpClient client = HttpClientHolder.getInstance().newClientBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        Request<String, Request> request = new Request<>(client, "GET", web.url("/home").toString(), callback);
        // retries is the number of extra attempts: with 1, a call can reach the server twice,
        // which is what the request counts below check.
        request.retryCount = retries;
        return request.cacheMode(mode);
    }

    @Test
    public void aTimeoutIsRetried() {
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // The first attempt times out on the silent answer and the single retry gets this body,
        // giving one result and two requests.
        web.enqueue(new MockResponse().setBody("late answer"));
        new ApiClient.CallPolicy<>(request(1, CacheMode.NO_CACHE)).start();
        TestBackend.settle();
        assertEquals("late answer", results.get(0).getBody());
        assertEquals(2, web.getRequestCount());
    }

    @Test
    public void timeoutsPastTheRetryCountFail() {
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // Both attempts hang, so the retry is used up and the failure carries the timeout
        // exception after two requests.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        new ApiClient.CallPolicy<>(request(1, CacheMode.NO_CACHE)).start();
        TestBackend.settle();
        assertTrue(results.get(0).getException() instanceof SocketTimeoutException);
        assertEquals(2, web.getRequestCount());
    }

    @Test
    public void aServerErrorFailsWithItsBodyReadable() {
        // The body's own code of 200 must not hide the HTTP status: the failure is expected to
        // report 500 and keep the body readable as the raw string.
        web.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":200}"));
        new ApiClient.CallPolicy<>(request(0, CacheMode.NO_CACHE)).start();
        TestBackend.settle();
        assertEquals(500, results.get(0).getCode());
        assertEquals("{\"code\":200}", results.get(0).getRawString());
    }

    @Test
    public void aCacheableAnswerIsServedFromTheCacheUntilItExpires() {
        // max-age=60 lets the answer be stored. Only this one answer is queued, so the second call
        // must be served from the cache, as the request count of 1 confirms.
        web.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=60").setBody("v1"));
        new ApiClient.CallPolicy<>(request(0, CacheMode.DEFAULT)).start();
        TestBackend.settle();
        new ApiClient.CallPolicy<>(request(0, CacheMode.DEFAULT)).start();
        TestBackend.settle();
        assertEquals("v1", results.get(1).getBody());
        assertTrue(results.get(1).isFromCache);
        assertEquals(1, web.getRequestCount());

        // Setting the stored entry's localExpire to 0 makes it count as expired, so the next
        // DEFAULT call has to go to the network.
        CacheManager.getInstance().get(web.url("/home").toString()).localExpire = 0;
        // A no-cache answer is expected to replace the expired body and to leave no cache entry
        // for the URL.
        web.enqueue(new MockResponse().setHeader("Cache-Control", "no-cache").setBody("v2"));
        new ApiClient.CallPolicy<>(request(0, CacheMode.DEFAULT)).start();
        TestBackend.settle();
        assertEquals("v2", results.get(2).getBody());
        assertEquals(null, CacheManager.getInstance().get(web.url("/home").toString()));
    }

    @Test
    public void cookiesPersistAndMatchTheirUrl() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl login = HttpUrl.get("http://scale.test/api/login");
        // session has Max-Age and Path=/api. lang has no Max-Age, so OkHttp treats it as a session
        // cookie. The test still expects both to survive a new cache instance.
        new CookieStoreAdapter(new PersistentCookieCache(context)).saveFromResponse(login,
                Arrays.asList(Cookie.parse(login, "session=abc; Max-Age=3600; Path=/api"), Cookie.parse(login, "lang=en; Path=/")));

        CookieStoreAdapter restarted = new CookieStoreAdapter(new PersistentCookieCache(context));
        // Neither cookie sets a Domain, so both are host-only. /api/home matches both paths,
        // /other matches only Path=/, and another host matches neither.
        assertEquals(2, restarted.loadForRequest(HttpUrl.get("http://scale.test/api/home")).size());
        assertEquals(1, restarted.loadForRequest(HttpUrl.get("http://scale.test/other")).size());
        assertEquals(0, restarted.loadForRequest(HttpUrl.get("http://elsewhere.test/api/home")).size());

        // Max-Age=0 makes OkHttp give the cookie an expiry in the past, so saving it is expected
        // to drop the stored session cookie and leave only lang.
        restarted.saveFromResponse(login, Arrays.asList(Cookie.parse(login, "session=abc; Max-Age=0; Path=/api")));
        assertEquals(1, new CookieStoreAdapter(new PersistentCookieCache(context)).loadForRequest(HttpUrl.get("http://scale.test/api/home")).size());
    }
}
