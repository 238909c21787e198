package unnamed;

import android.content.Context;

import com.dornenex.sinohealth.R;

/**
 * Level texts of the body values, by the usual published ranges. Sex: 1 male, 0 female.
 */
public class BodyIndexEvaluator {

    /** WHO BMI classes: under 18.5 underweight, under 25 normal, under 30 overweight, else obese. */
    public static String bmiLevel(Context context, double bmi) {
        if (bmi < 18.5) {
            return context.getString(R.string.level_underweight);
        } else if (bmi < 25) {
            return context.getString(R.string.level_normal);
        } else if (bmi < 30) {
            return context.getString(R.string.level_overweight);
        }
        return context.getString(R.string.level_obese);
    }

    /** The weight judged by the BMI it gives at this height. */
    public static String weightLevel(Context context, int sex, float heightCm, double weightKg) {
        return bmiLevel(context, NumberUtils.calcBmi(weightKg, heightCm / 100.0));
    }

    /** WHO obesity classes: 30, 35 and 40 start classes I, II and III. */
    public static String obesityLevel(Context context, double bmi) {
        if (bmi >= 40) {
            return context.getString(R.string.level_obese_3);
        } else if (bmi >= 35) {
            return context.getString(R.string.level_obese_2);
        } else if (bmi >= 30) {
            return context.getString(R.string.level_obese_1);
        }
        return bmiLevel(context, bmi);
    }

    /** Resting heart rate: 60 to 100 bpm is normal. */
    public static String heartRateLevel(Context context, int heartRate) {
        return level(context, heartRate, 60, 100);
    }

    /**
     * Body fat % by sex and age (Gallagher et al., Am J Clin Nutr 2000): healthy from the first
     * bound, over fat from the second, obese from the third.
     */
    public static String fatLevel(Context context, int sex, int age, double fat) {
        double[] bounds;
        if (sex == 1) {
            bounds = age < 40 ? new double[]{8, 20, 25} : age < 60 ? new double[]{11, 22, 28} : new double[]{13, 25, 30};
        } else {
            bounds = age < 40 ? new double[]{21, 33, 39} : age < 60 ? new double[]{23, 34, 40} : new double[]{24, 36, 42};
        }
        if (fat < bounds[0]) {
            return context.getString(R.string.level_low);
        } else if (fat < bounds[1]) {
            return context.getString(R.string.level_normal);
        } else if (fat < bounds[2]) {
            return context.getString(R.string.level_high);
        }
        return context.getString(R.string.level_obese);
    }

    /** Subcutaneous fat %: men 8.6 to 16.7, women 18.5 to 26.7. */
    public static String subFatLevel(Context context, int sex, double subFat) {
        return sex == 1 ? level(context, subFat, 8.6, 16.7) : level(context, subFat, 18.5, 26.7);
    }

    /** Skeletal muscle mass (kg) by sex and height, as the scale makers' charts give it. */
    public static String muscleLevel(Context context, int sex, double heightCm, double muscleKg) {
        if (sex == 1) {
            if (heightCm < 160) {
                return level(context, muscleKg, 38.5, 46.5);
            }
            return heightCm <= 170 ? level(context, muscleKg, 44, 52.4) : level(context, muscleKg, 49.4, 59.4);
        }
        if (heightCm < 150) {
            return level(context, muscleKg, 29.1, 34.7);
        }
        return heightCm <= 160 ? level(context, muscleKg, 32.9, 37.5) : level(context, muscleKg, 36.5, 42.5);
    }

    /** Body water %: men 55 to 65, women 45 to 60. */
    public static String waterLevel(Context context, int sex, double water) {
        return sex == 1 ? level(context, water, 55, 65) : level(context, water, 45, 60);
    }

    /** Visceral fat rating: up to 9 normal, 10 to 14 high, 15 and more very high. */
    public static String visceralFatLevel(Context context, double visceralFat) {
        if (visceralFat < 10) {
            return context.getString(R.string.level_normal);
        }
        return context.getString(visceralFat < 15 ? R.string.level_high : R.string.level_very_high);
    }

    /**
     * Bone mass: the average for sex and body weight (men 2.5 / 2.9 / 3.2 kg below 60 / up to 75 /
     * above 75 kg; women 1.8 / 2.2 / 2.5 kg below 45 / up to 60 / above 60 kg), plus or minus 0.1 kg.
     */
    public static String boneLevel(Context context, int sex, double weightKg, double boneKg) {
        double average;
        if (sex == 1) {
            average = weightKg < 60 ? 2.5 : weightKg <= 75 ? 2.9 : 3.2;
        } else {
            average = weightKg < 45 ? 1.8 : weightKg <= 60 ? 2.2 : 2.5;
        }
        return level(context, boneKg, average - 0.1, average + 0.1);
    }

    /**
     * Basal metabolism against the reference value per kg of body weight (Japanese dietary
     * reference: men 24.0 / 22.3 / 21.5, women 23.6 / 21.7 / 20.7 kcal for ages below 30 / below
     * 50 / older): at or above it is sufficient, below it low.
     */
    public static String bmrLevel(Context context, int sex, int age, double weightKg, int bmr) {
        double perKg;
        if (sex == 1) {
            perKg = age < 30 ? 24.0 : age < 50 ? 22.3 : 21.5;
        } else {
            perKg = age < 30 ? 23.6 : age < 50 ? 21.7 : 20.7;
        }
        return context.getString(bmr >= perKg * weightKg ? R.string.level_sufficient : R.string.level_low);
    }

    /** Protein %: 16 to 20 is normal. */
    public static String proteinLevel(Context context, double protein) {
        return level(context, protein, 16, 20);
    }

    /** The nine body types 1 to 9 (hidden obese ... very muscular); another value gives "". */
    public static String bodyTypeText(Context context, int bodyType) {
        String[] names = context.getResources().getStringArray(R.array.body_type_names);
        return bodyType >= 1 && bodyType <= names.length ? names[bodyType - 1] : "";
    }

    private static String level(Context context, double value, double low, double high) {
        if (value < low) {
            return context.getString(R.string.level_low);
        }
        return context.getString(value > high ? R.string.level_high : R.string.level_normal);
    }
}
