// Stand-in for the PPScale SDK's body measurement: a locked reading with the body composition worked out for a user.
package unnamed;

import com.peng.ppscale.vo.PPUserGender;
import com.peng.ppscale.vo.PPUserModel;

/**
 * Body composition from weight W (kg), impedance Z (ohm), height H (cm), age and sex (male 1, female 0):
 * - BMI = W / (H/100)^2; standard weight = 22 * (H/100)^2 (BMI 22, Tokunaga et al. 1991).
 * - Fat-free mass and total body water, NHANES III BIA equations (Sun et al., Am J Clin Nutr 2003;77:331):
 *   men   FFM = -10.678 + 0.262 W + 0.652 H^2/Z + 0.015 Z,  TBW = 1.203 + 0.449 H^2/Z + 0.176 W
 *   women FFM =  -9.529 + 0.168 W + 0.696 H^2/Z + 0.016 Z,  TBW = 3.747 + 0.450 H^2/Z + 0.113 W
 *   fat % = (W - FFM) / W * 100, water % = TBW / W * 100.
 * - Skeletal muscle mass (Janssen et al., J Appl Physiol 2000;89:465):
 *   SMM = 0.401 H^2/Z + 3.825 sex - 0.071 age + 5.102.
 * - Bone mineral 6.8 % of FFM, protein % = (FFM - TBW - mineral) / W * 100 (reference body, Wang et al. 1999).
 * - BMR = 370 + 21.6 FFM (Katch-McArdle).
 * Without impedance only BMI and standard weight are computed.
 */
public class PeopleMeasurement extends MeasurementBase {
    private int impedance;
    private int heartRate;
    boolean heartRateEnd = true;
    private String scaleType;
    private double height;
    private int age;
    private PPUserGender sex;
    /** 0: a body reading; the record lists leave out type 1 (another device's test result). */
    private int dataType;
    private double bmi;
    private double bodyFatPercentage;
    private double muscleKg;
    private double waterContent;
    private double boneKg;
    private int visceralFat;
    private int metabolize;
    private double protein;
    private int bodyAge;
    private int bodyScore;
    private int bodyType;
    private double standardWeightKg;
    private double noFatWeightKg;

    public PeopleMeasurement(double weightKg, String scaleType, PPUserModel user, String scaleName) {
        this(weightKg, 0, scaleType, user, scaleName);
    }

    public PeopleMeasurement(double weightKg, int impedance, int heartRate, PPUserModel user, String scaleName) {
        this(weightKg, impedance, scaleName, user, scaleName);
        this.heartRate = heartRate;
    }

    public PeopleMeasurement(double weightKg, int impedance, String scaleType, PPUserModel user, String scaleName) {
        super(weightKg, scaleName);
        this.impedance = impedance;
        this.scaleType = scaleType;
        if (user != null) {
            height = user.getUserHeight();
            age = user.getAge();
            sex = user.getSex();
        }
        compute();
    }

    private void compute() {
        double w = getWeightKg();
        if (w <= 0 || height <= 0) {
            return;
        }
        double hm = height / 100.0;
        bmi = NumberUtils.roundValue(NumberUtils.calcBmi(w, hm));
        standardWeightKg = NumberUtils.roundValue(22 * hm * hm);
        if (impedance <= 0) {
            return;
        }
        boolean male = sex == PPUserGender.PPUserGenderMale;
        double h2z = height * height / impedance;
        double ffm = male ? -10.678 + 0.262 * w + 0.652 * h2z + 0.015 * impedance
                : -9.529 + 0.168 * w + 0.696 * h2z + 0.016 * impedance;
        ffm = Math.max(0, Math.min(w, ffm));
        double tbw = male ? 1.203 + 0.449 * h2z + 0.176 * w : 3.747 + 0.450 * h2z + 0.113 * w;
        tbw = Math.min(ffm, tbw);
        double mineral = 0.068 * ffm;
        noFatWeightKg = NumberUtils.roundValue(ffm);
        bodyFatPercentage = NumberUtils.roundValue((w - ffm) / w * 100);
        waterContent = NumberUtils.roundValue(tbw / w * 100);
        muscleKg = NumberUtils.roundValue(Math.max(0, 0.401 * h2z + (male ? 3.825 : 0) - 0.071 * age + 5.102));
        boneKg = NumberUtils.roundValue(mineral);
        protein = NumberUtils.roundValue(Math.max(0, ffm - tbw - mineral) / w * 100);
        metabolize = (int) Math.round(370 + 21.6 * ffm);
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /** False while the scale is still measuring the heart rate; true once the reading is final. */
    public boolean isHeartRateEnd() {
        return heartRateEnd;
    }

    public String getScaleType() {
        return scaleType;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public PPUserGender getSex() {
        return sex;
    }

    public void setSex(PPUserGender sex) {
        this.sex = sex;
    }

    public int getDataType() {
        return dataType;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFatPercentage() {
        return bodyFatPercentage;
    }

    public void setBodyFatPercentage(double bodyFatPercentage) {
        this.bodyFatPercentage = bodyFatPercentage;
    }

    public double getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public double getWaterContent() {
        return waterContent;
    }

    public void setWaterContent(double waterContent) {
        this.waterContent = waterContent;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    public int getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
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

    public double getNoFatWeightKg() {
        return noFatWeightKg;
    }

    public void setNoFatWeightKg(double noFatWeightKg) {
        this.noFatWeightKg = noFatWeightKg;
    }
}
