/*
 * Holds only a status code, which can be read and set.
 */
package com.dornenex.sinohealth.entity;

public class WifiWeightTimeBean {

    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
