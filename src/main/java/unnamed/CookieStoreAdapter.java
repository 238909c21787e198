package unnamed;

import java.util.List;

public class CookieStoreAdapter implements CookieAccess {
    public PersistentCookieCache cookieStore;

    /**
     * A null store is rejected here, so the methods below need no check.
     */
    public CookieStoreAdapter(PersistentCookieCache cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    /**
     * Both methods lock this adapter, so saves and loads made through it never interleave.
     */
    @Override
    public synchronized void saveFromResponse(RequestUrl url, List<WebCookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<WebCookie> loadForRequest(RequestUrl url) {
        return cookieStore.loadCookies(url);
    }
}
