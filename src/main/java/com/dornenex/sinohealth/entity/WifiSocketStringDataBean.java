package com.dornenex.sinohealth.entity;

/**
 * Socket message 2005: a plain text message.
 */
public class WifiSocketStringDataBean {

    public int code;
    public String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
