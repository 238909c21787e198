/*
 * Holds a status code and a list of readings, each with user and record ids, a serial number,
 * weight in kg, impedance, heart rate and a timestamp. There are no setters, so values arrive
 * through the public fields.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

public class WifiNormal2UpdateDataBean {

    public int code;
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
        public String sn;
        public double weightKg;
        public int impedance;
        public int heartRate;
        /**
         * A long here, unlike the text timestamp in the unclaimed-reading beans.
         */
        public long timeStamp;

        public String getUid() {
            return uid;
        }

        public String getInfoId() {
            return infoId;
        }

        public String getSn() {
            return sn;
        }

        public double getWeightKg() {
            return weightKg;
        }

        public int getImpedance() {
            return impedance;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }
}
