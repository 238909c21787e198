/*
 * Holds an int code and a DataBean with an int type and a list of claimKeys strings; getData and
 * getClaimKeys return null when unset, so both need a check before claimKeys is walked.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

/**
 * Socket message 2004: readings claimed on another phone.
 */
public class WifiDataClaimedByOthersBean {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int type;
        public List<String> claimKeys;

        public int getType() {
            return type;
        }

        public List<String> getClaimKeys() {
            return claimKeys;
        }
    }
}
