/*
 * Holds a login reply of an int code, a msg text and an ObjBean that splits accounts into one
 * FatherBean and a list of SonBean. The two bean types carry the same eleven fields with the same
 * types but are separate classes. Code that handles both must do so twice, and a field added to
 * one is not added to the other. Getters return fields unchanged, so obj, father and son may be
 * null.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

public class UserLoginBean {

    public int code;
    public String msg;
    public ObjBean obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        public FatherBean father;
        /**
         * May be null or empty; iterate it only after a null check.
         */
        public List<SonBean> son;

        public FatherBean getFather() {
            return father;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public static class FatherBean {

            public String uid;
            public String email;
            public String userName;
            public int sex;
            public double heightCm;
            public double targetWeightKg;
            public int age;
            /**
             * Time is held twice, as createTime text and createTimeStampMs long, and nothing here
             * keeps them in step; UserInfo has a text createTime but no create time in ms, so the
             * long has no direct slot there.
             */
            public String createTime;
            public long createTimeStampMs;
            /**
             * Called headImage here but userHeadImage in UserInfo.
             */
            public String headImage;
            public int userType;

            public String getUid() {
                return uid;
            }

            public String getEmail() {
                return email;
            }

            public String getUserName() {
                return userName;
            }

            public int getSex() {
                return sex;
            }

            public double getHeightCm() {
                return heightCm;
            }

            public double getTargetWeightKg() {
                return targetWeightKg;
            }

            public int getAge() {
                return age;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getUserType() {
                return userType;
            }
        }

        /**
         * Field for field the same as FatherBean; a change to either type is not reflected in the
         * other.
         */
        public static class SonBean {

            public String uid;
            public String email;
            public String userName;
            public int sex;
            public double heightCm;
            public double targetWeightKg;
            public int age;
            public String createTime;
            public long createTimeStampMs;
            public String headImage;
            public int userType;

            public String getUid() {
                return uid;
            }

            public String getEmail() {
                return email;
            }

            public String getUserName() {
                return userName;
            }

            public int getSex() {
                return sex;
            }

            public double getHeightCm() {
                return heightCm;
            }

            public double getTargetWeightKg() {
                return targetWeightKg;
            }

            public int getAge() {
                return age;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getUserType() {
                return userType;
            }
        }
    }
}
