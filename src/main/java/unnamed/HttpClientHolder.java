package unnamed;

import com.dornenex.sinohealth.application.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp client: its cookies go through CookieStoreAdapter into the persistent
 * cookie cache, and every client built from newClientBuilder shares them.
 */
public class HttpClientHolder {

    public static HttpClientHolder instance;
    public OkHttpClient client;

    public HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new CookieStoreAdapter(new PersistentCookieCache(MyApplication.getContext())))
                .build();
    }

    public static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient.Builder newClientBuilder() {
        return client.newBuilder();
    }
}
