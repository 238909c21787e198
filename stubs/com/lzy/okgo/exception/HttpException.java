// Stands in for OkGo's request error (com.lzy.okgo.exception.HttpException).
package com.lzy.okgo.exception;

/**
 * Holds only a message, not OkGo's code and response.
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }

    public static HttpException COMMON(String message) {
        return new HttpException(message);
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }
}
