/*
 * Holds an int code and a data text, both settable; data is null and code 0 until assigned.
 */
package com.dornenex.sinohealth.entity;

public class WifiAdaptSuccessBean {

    public int code;
    public String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
