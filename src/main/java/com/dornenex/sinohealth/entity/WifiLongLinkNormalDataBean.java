/*
 * Holds an int code and a DataBean with one reading: uid, infoId and sn as text, weight and charge
 * as doubles, impedance and heart rate as ints, and a long timestamp. Getters return fields
 * unchanged, so data may be null.
 */
package com.dornenex.sinohealth.entity;

/**
 * Socket message 2003: a reading of the Wi-Fi scale for a known user.
 */
public class WifiLongLinkNormalDataBean {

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
        public String sn;
        /**
         * Named weight, not weightKg as in the other reading types, and held as given with no unit
         * change.
         */
        public double weight;
        public int impedance;
        public int heartRate;
        public double charge;
        public long timestamp;

        public String getUid() {
            return uid;
        }

        public String getInfoId() {
            return infoId;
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

        public long getTimestamp() {
            return timestamp;
        }
    }
}
