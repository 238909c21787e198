/*
 * Holds a long timeStamp and an int iResult, both read only through getters and 0 when unset.
 */
package com.dornenex.sinohealth.entity;

public class SoofacyeResultBean {

    public long timeStamp;
    public int iResult;

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getiResult() {
        return iResult;
    }
}
