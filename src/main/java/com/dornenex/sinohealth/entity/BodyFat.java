/*
 * Holds one body-composition reading as public fields with plain getters and setters. An instance
 * can be built empty, from every value in turn, or from a PeopleMeasurement. The three measurement
 * constructors chain: the seven-argument one calls the six-argument one, which calls the
 * five-argument one with flag 0, and each then sets the fields it adds. Fields a measurement
 * constructor does not set, such as id, obsLevel, subFat and standTime, keep Java defaults of null
 * or 0.
 */
package com.dornenex.sinohealth.entity;

import unnamed.GenderMapper;
import unnamed.PeopleMeasurement;

public class BodyFat {
    /**
     * Boxed so it can be null when no id has been assigned; the measurement constructors leave it
     * null.
     */
    public Long id;
    public String uid;
    public String infoId;
    public double weightKg;
    public double bmi;
    public double fat;
    public int age;
    public double height;
    public double muscleKg;
    public double boneKg;
    public double watercontent;
    public int metabolize;
    public double visceralfat;
    /**
     * In the measurement constructors this is the code GenderMapper.toSexCode returns for the
     * measurement's sex, not the measurement value itself.
     */
    public int sex;
    public int impedance;
    public int bodyAge;
    public double protein;
    public double nofatWeightKg;
    public int bodyType;
    public double standardWeightKg;
    public int bodyScore;
    public int obsLevel;
    public int flag;
    public long timeStamp;
    public String scaleType;
    public String scaleName;
    public double subFat;
    public int dataType;
    public int heartRate;
    public int standTime;

    /**
     * Leaves every number at 0 and every reference at null until setters or field writes fill
     * them.
     */
    public BodyFat() {
    }

    /**
     * Parameters follow the field declaration order. Many neighbours share a type, such as bmi and
     * fat, so a swapped pair still compiles but lands in the wrong fields.
     */
    public BodyFat(Long id,
            String uid,
            String infoId,
            double weightKg,
            double bmi,
            double fat,
            int age,
            double height,
            double muscleKg,
            double boneKg,
            double watercontent,
            int metabolize,
            double visceralfat,
            int sex,
            int impedance,
            int bodyAge,
            double protein,
            double nofatWeightKg,
            int bodyType,
            double standardWeightKg,
            int bodyScore,
            int obsLevel,
            int flag,
            long timeStamp,
            String scaleType,
            String scaleName,
            double subFat,
            int dataType,
            int heartRate,
            int standTime) {
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.weightKg = weightKg;
        this.bmi = bmi;
        this.fat = fat;
        this.age = age;
        this.height = height;
        this.muscleKg = muscleKg;
        this.boneKg = boneKg;
        this.watercontent = watercontent;
        this.metabolize = metabolize;
        this.visceralfat = visceralfat;
        this.sex = sex;
        this.impedance = impedance;
        this.bodyAge = bodyAge;
        this.protein = protein;
        this.nofatWeightKg = nofatWeightKg;
        this.bodyType = bodyType;
        this.standardWeightKg = standardWeightKg;
        this.bodyScore = bodyScore;
        this.obsLevel = obsLevel;
        this.flag = flag;
        this.timeStamp = timeStamp;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
        this.subFat = subFat;
        this.dataType = dataType;
        this.heartRate = heartRate;
        this.standTime = standTime;
    }

    /**
     * A reading taken from the scale (or typed in) for user uid: the body values come from the
     * measurement, flag 0 means "not uploaded yet".
     */
    public BodyFat(PeopleMeasurement people, long timeStamp, String uid, int dataType, int flag) {
        // The uid, timeStamp, dataType and flag come from the arguments; the body values below are
        // all read from people, so people must not be null.
        this.uid = uid;
        this.timeStamp = timeStamp;
        this.dataType = dataType;
        this.flag = flag;
        this.weightKg = people.getWeightKg();
        this.bmi = people.getBmi();
        this.fat = people.getBodyFatPercentage();
        this.age = people.getAge();
        this.height = people.getHeight();
        this.muscleKg = people.getMuscleKg();
        this.boneKg = people.getBoneKg();
        this.watercontent = people.getWaterContent();
        this.metabolize = people.getMetabolize();
        this.visceralfat = people.getVisceralFat();
        // Stores a converted sex code rather than copying the measurement's sex as is.
        this.sex = GenderMapper.toSexCode(people.getSex());
        this.impedance = people.getImpedance();
        this.bodyAge = people.getBodyAge();
        this.protein = people.getProtein();
        this.nofatWeightKg = people.getNoFatWeightKg();
        this.bodyType = people.getBodyType();
        this.standardWeightKg = people.getStandardWeightKg();
        this.bodyScore = people.getBodyScore();
        this.scaleType = people.getScaleType();
        this.scaleName = people.getScaleName();
    }

    /**
     * Parameter order differs from the five-argument form: infoId comes before uid, and both are
     * Strings, so swapping them compiles. The flag is always 0 here.
     */
    public BodyFat(PeopleMeasurement people, long timeStamp, String infoId, String uid, int heartRate, int dataType) {
        // The chained call must come first. infoId and heartRate are set afterwards because the
        // five-argument constructor does not take them.
        this(people, timeStamp, uid, dataType, 0);
        this.infoId = infoId;
        this.heartRate = heartRate;
    }

    /**
     * Takes flag before dataType, the reverse of the five-argument constructor's order. With two
     * int neighbours, a swapped call would store each value in the other field.
     */
    public BodyFat(PeopleMeasurement people, long timeStamp, String infoId, String uid, int heartRate, int flag, int dataType) {
        this(people, timeStamp, infoId, uid, heartRate, dataType);
        // Replaces the 0 that the chained constructor stored with the caller's flag.
        this.flag = flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stays null when the object comes from the five-argument measurement constructor.
     */
    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * In measurement-built objects this holds the value of getBodyFatPercentage.
     */
    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public double getWatercontent() {
        return watercontent;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    public int getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public double getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getNofatWeightKg() {
        return nofatWeightKg;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public double getStandardWeightKg() {
        return standardWeightKg;
    }

    public void setStandardWeightKg(double standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    /**
     * No measurement constructor sets this, so it is 0 unless given by the all-argument
     * constructor or the setter.
     */
    public int getObsLevel() {
        return obsLevel;
    }

    public void setObsLevel(int obsLevel) {
        this.obsLevel = obsLevel;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    /**
     * Left at 0 by every measurement constructor; only the all-argument constructor and this
     * setter's pair fill it.
     */
    public double getSubFat() {
        return subFat;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Is 0 when built by the five-argument measurement constructor, which takes no heart rate.
     */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Set only by the all-argument constructor or the setter; it stays 0 otherwise.
     */
    public int getStandTime() {
        return standTime;
    }

    public void setStandTime(int standTime) {
        this.standTime = standTime;
    }
}
