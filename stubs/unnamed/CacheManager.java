// Stands in for OkGo's CacheManager (its cache table): entries by cache key, kept for the process.
package unnamed;

import com.lzy.okgo.cache.CacheEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static final CacheManager instance = new CacheManager();
    public final Map<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public CacheEntity<?> get(String key) {
        return entries.get(key);
    }

    public void replace(String key, CacheEntity<?> entity) {
        entries.put(key, entity);
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
