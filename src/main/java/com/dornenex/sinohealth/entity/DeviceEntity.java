/*
 * Holds a server reply of an int code and a list of ObjBean device records, each made of nine
 * String fields read through getters. The list and each field may be null when not assigned, and
 * the getters return them unchecked.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

public class DeviceEntity {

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
        public String name;
        public String address;
        public String scaleType;
        public String createTime;
        public String email;
        public String ssid;
        public String sn;
        /**
         * tweId is text here, but WifiGetRegisterInfoBean keeps it as a long, so moving it between
         * the two needs a conversion, and Long.parseLong throws NumberFormatException on
         * non-digits.
         */
        public String tweId;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getScaleType() {
            return scaleType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmail() {
            return email;
        }

        public String getSsid() {
            return ssid;
        }

        public String getSn() {
            return sn;
        }

        public String getTweId() {
            return tweId;
        }
    }
}
