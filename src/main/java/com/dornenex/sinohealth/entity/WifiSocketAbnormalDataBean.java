/*
 * Holds a status code and one reading in data: owner and record ids, claim key, e-mail, the
 * scale's mac and sn, weight, impedance, heart rate, charge and a text timestamp. Its fields match
 * WifiUnclaimDataBean.ObjBean one for one, but it carries a single reading rather than a list.
 */
package com.dornenex.sinohealth.entity;

/**
 * Socket message 2002: a reading of the Wi-Fi scale that no user has claimed.
 */
public class WifiSocketAbnormalDataBean {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String uid;
        public String infoId;
        public String claimKey;
        public String email;
        public String mac;
        public String sn;
        /**
         * Named weight, not weightKg as in the other reading beans, and nothing here states its
         * unit.
         */
        public double weight;
        public int impedance;
        public int heartRate;
        public double charge;
        /**
         * Kept as text, while WifiUnclaimData stores the timestamp as a long, so moving a reading
         * there needs a parse.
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
