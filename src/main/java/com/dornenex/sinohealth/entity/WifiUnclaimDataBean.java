/*
 * Holds a status code and a list of unclaimed readings. Each ObjBean has the same fields and types
 * as WifiSocketAbnormalDataBean.DataBean, so both shapes can be mapped the same way.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

public class WifiUnclaimDataBean {

    public int code;
    /**
     * Has no default value, so code that iterates it needs a null check first.
     */
    public List<ObjBean> obj;

    public int getCode() {
        return code;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        public String uid;
        public String infoId;
        public String claimKey;
        public String email;
        public String mac;
        public String sn;
        public double weight;
        public int impedance;
        public int heartRate;
        public double charge;
        /**
         * Text here, whereas WifiUnclaimData holds the same value as a long.
         */
        public String timestamp;

        public String getUid() {
            return uid;
        }

        public String getInfoId() {
            return infoId;
        }

        public String getClaimKey() {
            return claimKey;
        }

        public String getEmail() {
            return email;
        }

        public String getMac() {
            return mac;
        }

        public String getSn() {
            return sn;
        }

        public double getWeight() {
            return weight;
        }

        public int getImpedance() {
            return impedance;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public double getCharge() {
            return charge;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
