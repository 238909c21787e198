package unnamed;

import okhttp3.Response;

/**
 * Callback of ApiClient's requests, called on the main thread with the body as text. A failed
 * request (no answer, 404/5xx, unreadable body) reaches onError, which by default hands it on
 * to onFailure.
 */
public class NetCallback implements ResponseCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onSuccess(ApiResult<String> result) {
        Logger.debug("NetCallback.onSuccess(): " + result);
    }

    @Override
    public void onError(ApiResult<String> result) {
        onFailure(result);
    }

    public void onFailure(ApiResult<String> result) {
        Logger.error("NetCallback.onFailure(): " + result);
    }
}
