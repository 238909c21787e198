/*
 * Holds a server reply of an int code and an ObjBean describing one device's registration: name,
 * sn, mac and hardware version as text, and tweId and createTime as long.
 */
package com.dornenex.sinohealth.entity;

public class WifiGetRegisterInfoBean {

    public int code;
    public ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        public String name;
        /**
         * Both tweId and createTime are long here but String in DeviceEntity and DeviceInfo, so
         * storing them there needs String.valueOf on the way in.
         */
        public long tweId;
        public String sn;
        public String mac;
        public long createTime;
        public String hardwareVersion;

        public String getName() {
            return name;
        }

        public long getTweId() {
            return tweId;
        }

        public String getSn() {
            return sn;
        }

        public String getMac() {
            return mac;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }
    }
}
