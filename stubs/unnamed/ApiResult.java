// Stands in for OkGo's Response (com.lzy.okgo.model.Response): the outcome of one request.
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

public final class ApiResult<T> {

    public T body;
    public Throwable throwable;
    public boolean isFromCache;
    public Response rawResponse;
    /** The body text of a failed response, e.g. a server's error message. */
    public String rawString;

    public static <T> ApiResult<T> success(boolean isFromCache, T body, Call rawCall, Response rawResponse) {
        ApiResult<T> result = new ApiResult<>();
        result.isFromCache = isFromCache;
        result.body = body;
        result.rawResponse = rawResponse;
        return result;
    }

    /**
     * Runs on the network thread, so the unread body of a failed response is read here.
     */
    public static <T> ApiResult<T> error(boolean isFromCache, Call rawCall, Response rawResponse, Throwable throwable) {
        ApiResult<T> result = new ApiResult<>();
        result.isFromCache = isFromCache;
        result.rawResponse = rawResponse;
        result.throwable = throwable;
        if (rawResponse != null && rawResponse.body() != null) {
            try {
                result.rawString = rawResponse.body().string();
            } catch (Exception e) {
                // already read by the converter
            }
        }
        return result;
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public T getData() {
        return body;
    }

    public String getRawString() {
        return rawString;
    }

    /** The HTTP status, or -1 when no response came. */
    public int getCode() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String getMessage() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Throwable getException() {
        return throwable;
    }

    public Throwable getError() {
        return throwable;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + getCode() + ", body=" + body + ", error=" + throwable + "}";
    }
}
