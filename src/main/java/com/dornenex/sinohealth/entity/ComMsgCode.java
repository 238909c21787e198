package com.dornenex.sinohealth.entity;

/**
 * Plain answer of the server: code 200 is success.
 */
public class ComMsgCode {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
