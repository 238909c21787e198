/*
 * Wraps one errorCode kept as text, null when unset.
 */
package com.dornenex.sinohealth.entity;

public class ThirdLnErrorCode {

    public String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
