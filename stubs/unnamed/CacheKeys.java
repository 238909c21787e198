// Stands in for OkGo's HttpUtils.createUrlFromParams: the cache key of a request.
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class CacheKeys {

    /** url + "?k=v&k2=v2" with encoded values; the url alone when there are no params. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                try {
                    sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
                sep = '&';
            }
        }
        return sb.toString();
    }
}
