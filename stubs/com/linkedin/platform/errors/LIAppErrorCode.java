// Stands in for the LinkedIn SDK's LIAppErrorCode: the error codes an auth error carries.
package com.linkedin.platform.errors;

public enum LIAppErrorCode {
    USER_CANCELLED,
    LINKEDIN_APP_NOT_FOUND,
    UNKNOWN_ERROR;

    // A code is found by its name; a name it does not know is UNKNOWN_ERROR.
    public static LIAppErrorCode findErrorCode(String errorCode) {
        for (LIAppErrorCode code : values()) {
            if (code.name().equals(errorCode)) {
                return code;
            }
        }
        return UNKNOWN_ERROR;
    }
}
