/*
 * Holds a server reply of an int code and an ObjBean that pairs one UserBean profile with one
 * BodyFatBean reading. The getters return fields unchanged, so either part may come back null, and
 * callers must check obj, user and bodyFat before reading through them. The reading has no time
 * field, so nothing here tells when it was taken.
 */
package com.dornenex.sinohealth.entity;

public class HomeDataEntity {

    public int code;
    public ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        public UserBean user;
        public BodyFatBean bodyFat;

        public UserBean getUser() {
            return user;
        }

        public BodyFatBean getBodyFat() {
            return bodyFat;
        }

        public static class UserBean {

            public String uid;
            public String email;
            public String userName;
            public int sex;
            public double heightCm;
            public double targetWeightKg;
            public int age;
            /**
             * timeStamp is text, unlike the long time field of UserInfo, so it has to be parsed
             * before any date arithmetic.
             */
            public String timeStamp;
            /**
             * Called headImage here but userHeadImage in UserInfo, so a copy between the two must
             * map this field by hand.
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

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getUserType() {
                return userType;
            }
        }

        public static class BodyFatBean {

            /**
             * A subset of BodyFatEntity.ListBean's figures with the same names and types, so these
             * values copy across one to one; figures such as protein or bodyAge have no slot here.
             */
            public double weightKg;
            public int impedance;
            public String scaleType;
            public double bmi;
            public double fat;
            public double muscleKg;
            public double boneKg;
            public double watercontent;
            public double visceralfat;
            public double metabolize;

            public double getWeightKg() {
                return weightKg;
            }

            public int getImpedance() {
                return impedance;
            }

            public String getScaleType() {
                return scaleType;
            }

            public double getBmi() {
                return bmi;
            }

            public double getFat() {
                return fat;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public double getMetabolize() {
                return metabolize;
            }
        }
    }
}
