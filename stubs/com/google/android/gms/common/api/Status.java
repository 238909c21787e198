// Stands in for Play services' Status: the result code of a call, 0 or less is success.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }
}
