/*
 * Connects OkHttp's CookieJar hooks to a PersistentCookieCache: cookies from each response are
 * saved under that response's URL, and each request loads its cookies for its URL from the same
 * cache. Both calls synchronize on this adapter, so only one save or load runs at a time per
 * adapter.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStoreAdapter implements CookieJar {
    public PersistentCookieCache cookieStore;

    public CookieStoreAdapter(PersistentCookieCache cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }
}
