package com.dornenex.sinohealth.entity;

import unnamed.PeopleMeasurement;

/**
 * A Wi-Fi scale reading as it is sent back to the server once the app has stored it (JSON).
 * type is the scale kind read from the SN (2 HF, 3 XH).
 */
public class WifiBodyFat {

    public String uid;
    public String infoId;
    public long timeStamp;
    public double weightKg;
    public int impedance;
    public double bmi;
    public double fat;
    public int heartRate;
    public String scaleType;
    public int type;

    public WifiBodyFat(PeopleMeasurement people, long timeStamp, String infoId, String uid, int heartRate, int type) {
        this.uid = uid;
        this.infoId = infoId;
        this.timeStamp = timeStamp;
        this.weightKg = people.getWeightKg();
        this.impedance = people.getImpedance();
        this.bmi = people.getBmi();
        this.fat = people.getBodyFatPercentage();
        this.heartRate = heartRate;
        this.scaleType = people.getScaleType();
        this.type = type;
    }
}
