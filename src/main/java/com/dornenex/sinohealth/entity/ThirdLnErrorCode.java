package com.dornenex.sinohealth.entity;

public class ThirdLnErrorCode {

    public String errorCode;
    public String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
