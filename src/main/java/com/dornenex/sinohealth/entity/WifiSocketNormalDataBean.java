/*
 * Holds a status code and one reading that carries only the weight in kg and the scale type as
 * text, read through getters.
 */
package com.dornenex.sinohealth.entity;

public class WifiSocketNormalDataBean {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public double weightKg;
        public String scaleType;

        public double getWeightKg() {
            return weightKg;
        }

        public String getScaleType() {
            return scaleType;
        }
    }
}
