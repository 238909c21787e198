/*
 * Turns kilogram weights into rounded numbers or dot-separated texts in kg, lb and jin, and
 * computes BMI. The one-decimal helpers all go through roundValue or formatValue, and the precise
 * variants round or format to two decimals instead. Locale.US keeps the decimal separator a dot
 * whatever the device locale is.
 */
package unnamed;

import java.util.Locale;

/**
 * Number conversions for weights and body values. Weights come in kg; 1 kg = 2.2046226 lb = 2 斤.
 * Standard scales show one decimal, precision scales two. Texts always use '.' as separator.
 */
public class NumberUtils {

    public static final double KG_TO_LB = 2.2046226;

    public static double calcBmi(double weightKg, double heightM) {
        // A zero or negative height would divide by zero or give a meaningless result, so BMI
        // comes out as 0.
        if (heightM <= 0) {
            return 0;
        }
        return weightKg / (heightM * heightM);
    }

    public static double roundValue(double value) {
        // Rounds to one decimal by scaling by ten, e.g. 70.26 becomes 702.6, rounds to 703 and
        // gives 70.3.
        return Math.round(value * 10) / 10.0;
    }

    public static String formatValue(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatKg(double weightKg) {
        return formatValue(weightKg);
    }

    public static float roundKg(double weightKg) {
        return (float) roundValue(weightKg);
    }

    public static float roundPrecise(double value) {
        // Two decimals the same way, e.g. 70 kg gives 154.323582 lb, then 15432.3582, rounds to
        // 15432 and gives 154.32.
        return (float) (Math.round(value * 100) / 100.0);
    }

    public static String formatLb(double weightKg) {
        return formatValue(weightKg * KG_TO_LB);
    }

    public static String formatLbPrecise(double weightKg) {
        return String.format(Locale.US, "%.2f", weightKg * KG_TO_LB);
    }

    public static float toLbValue(double weightKg) {
        return (float) roundValue(weightKg * KG_TO_LB);
    }

    public static float toLbValuePrecise(double weightKg) {
        return roundPrecise(weightKg * KG_TO_LB);
    }

    public static String formatJin(double weightKg) {
        // One jin is half a kilogram, so 70 kg gives "140.0".
        return formatValue(weightKg * 2);
    }

    public static String formatJinPrecise(double weightKg) {
        return String.format(Locale.US, "%.2f", weightKg * 2);
    }
}
