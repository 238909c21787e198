/*
 * Holds a server reply made of an int code and an ObjBean, whose list carries ListBean records of
 * scale readings, each with weight, body-composition figures, user data and timing. Every getter
 * returns its field exactly as stored, with no check or conversion, so a missing obj or list comes
 * back as null and a missing number as 0 or 0.0. Callers going from code to obj to list must test
 * each step for null before going on.
 */
package com.dornenex.sinohealth.entity;

import java.util.List;

public class BodyFatEntity {

    public int code;
    /**
     * Null unless assigned, and getObj returns it unguarded, so getObj().getList() throws
     * NullPointerException when it is absent.
     */
    public ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /**
         * May be null or empty; nothing here sorts or filters it, so entries stay in the order
         * they were put in.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String uid;
            public String infoId;
            /**
             * The figures are stored as given, with no unit change or rounding, so any of that has
             * to be done by whoever reads them.
             */
            public double weightKg;
            public double bmi;
            public double fat;
            public int age;
            public double height;
            public double muscleKg;
            public double boneKg;
            public double watercontent;
            public double metabolize;
            public double visceralfat;
            public int sex;
            public int impedance;
            public int bodyAge;
            public double protein;
            public double nofatWeightKg;
            public int bodyType;
            public double standardWeightKg;
            public int bodyScore;
            public int obsLevel;
            /**
             * The two time fields have different types: timeStamp is text and createTime a long,
             * so comparing or sorting readings needs one of them converted first, and nothing in
             * this class keeps the two in step.
             */
            public String timeStamp;
            public long createTime;
            public String scaleType;
            public double subFat;
            public int dataType;
            public int heartRate;
            public int standTime;

            public String getUid() {
                return uid;
            }

            public String getInfoId() {
                return infoId;
            }

            public double getWeightKg() {
                return weightKg;
            }

            public double getBmi() {
                return bmi;
            }

            public double getFat() {
                return fat;
            }

            public int getAge() {
                return age;
            }

            public double getHeight() {
                return height;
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

            public double getMetabolize() {
                return metabolize;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public int getSex() {
                return sex;
            }

            public int getImpedance() {
                return impedance;
            }

            public int getBodyAge() {
                return bodyAge;
            }

            public double getProtein() {
                return protein;
            }

            public double getNofatWeightKg() {
                return nofatWeightKg;
            }

            public int getBodyType() {
                return bodyType;
            }

            public double getStandardWeightKg() {
                return standardWeightKg;
            }

            public int getBodyScore() {
                return bodyScore;
            }

            public int getObsLevel() {
                return obsLevel;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getScaleType() {
                return scaleType;
            }

            public double getSubFat() {
                return subFat;
            }

            public int getDataType() {
                return dataType;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public int getStandTime() {
                return standTime;
            }
        }
    }
}
