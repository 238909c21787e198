// Stands in for OkGo's Callback (com.lzy.okgo.callback.Callback with its Converter): turns the raw
// response into T and receives the result.
package unnamed;

import okhttp3.Response;

public interface ResponseCallback<T> {

    /** Runs on the network thread. */
    T convertResponse(Response response) throws Throwable;

    void onSuccess(ApiResult<T> result);

    void onError(ApiResult<T> result);
}
