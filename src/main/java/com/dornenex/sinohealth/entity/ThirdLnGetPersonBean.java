/*
 * Holds an int statusCode and a responseData String; being plain text, responseData needs its own
 * parse before its parts can be read.
 */
package com.dornenex.sinohealth.entity;

public class ThirdLnGetPersonBean {

    public int statusCode;
    public String responseData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseData() {
        return responseData;
    }
}
