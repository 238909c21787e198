// Stands in for OkGo's CachePolicy: the policy that RequestCallbackBase implements.
package unnamed;

import com.lzy.okgo.cache.CacheEntity;

public interface Executable<T> {

    /** The usable cache entry for the request, or null. */
    CacheEntity<T> getCache();

    void deliverSuccess(ApiResult<T> result);

    void deliverFailure(ApiResult<T> result);
}
