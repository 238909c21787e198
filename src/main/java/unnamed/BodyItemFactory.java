/*
 * Builds the ordered list of home-screen tiles for one person's reading: for each body index a
 * value text, an icon and a level badge, then the tool tiles. Values go through ScaleDataHelper
 * for weight units and NumberUtils for numbers; levels come from BodyIndexEvaluator and badge maps
 * them to drawables. Which tiles appear depends on the scale types ScaleDataHelper reports, and
 * each tile keeps a fixed id whatever its position.
 */
package unnamed;

import android.content.Context;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.BodyItem;

import java.util.ArrayList;

/**
 * The home list items of a measurement, with the ids, names and icons of the home layout editor
 * (MainInterfaceEditActivity) and the same scale rules for which items exist. Body composition
 * shows "--" while the reading has no body fat; the badge (bodyId) colours the value's level.
 */
public class BodyItemFactory {

    /**
     * Shown in place of a value the reading cannot supply.
     */
    public static final String NO_VALUE = "--";

    public static ArrayList<BodyItem> createItems(Context context, PeopleMeasurement people) {
        AppSettings settings = AppSettings.getInstance(context);
        ArrayList<BodyItem> items = new ArrayList<>();
        // The evaluators treat code 1 as male and any other code as female.
        int sex = GenderMapper.toSexCode(people.getSex());
        double weightKg = people.getWeightKg();
        double fat = people.getBodyFatPercentage();
        // A zero or negative body fat counts as no composition reading: every tile gated on hasFat
        // then shows NO_VALUE with badge 0.
        boolean hasFat = fat > 0;
        // BMI (and the levels read from it) needs a weight and the user's height.
        double bmi = people.getBmi();
        boolean hasBmi = bmi > 0;

        // Weight is always listed, but its badge needs BMI because weightLevel judges the weight
        // by the BMI it gives at this height.
        items.add(new BodyItem(0, context.getString(R.string.weight), ScaleDataHelper.formatWeight(settings, weightKg), R.mipmap.home_ic_weight,
                hasBmi ? badge(context, BodyIndexEvaluator.weightLevel(context, sex, (float) people.getHeight(), weightKg)) : 0));
        if (ScaleDataHelper.hasListedScaleName()) {
            int heartRate = people.getHeartRate();
            // Heart rate is listed only for the scales ScaleDataHelper matches by name, and a rate
            // of 0 or less shows NO_VALUE.
            items.add(new BodyItem(17, context.getString(R.string.heart_name), heartRate > 0 ? heartRate + "bpm" : NO_VALUE, R.mipmap.home_ic_heart,
                    heartRate > 0 ? badge(context, BodyIndexEvaluator.heartRateLevel(context, heartRate)) : 0));
        }
        items.add(new BodyItem(1, context.getString(R.string.bmi), hasBmi ? NumberUtils.formatValue(bmi) : NO_VALUE, R.mipmap.home_ic_bmi_1,
                hasBmi ? badge(context, BodyIndexEvaluator.bmiLevel(context, bmi)) : 0));
        items.add(new BodyItem(2, context.getString(R.string.bodyFat), hasFat ? NumberUtils.formatValue(fat) + "%" : NO_VALUE, R.mipmap.home_ic_fat,
                hasFat ? badge(context, BodyIndexEvaluator.fatLevel(context, sex, people.getAge(), fat)) : 0));
        items.add(new BodyItem(3, context.getString(R.string.muscleMass), hasFat ? ScaleDataHelper.formatWeight(settings, people.getMuscleKg()) : NO_VALUE, R.mipmap.home_ic_muscle,
                hasFat ? badge(context, BodyIndexEvaluator.muscleLevel(context, sex, people.getHeight(), people.getMuscleKg())) : 0));
        items.add(new BodyItem(4, context.getString(R.string.BodyMoistureRate), hasFat ? NumberUtils.formatValue(people.getWaterContent()) + "%" : NO_VALUE, R.mipmap.home_ic_moisturerate,
                hasFat ? badge(context, BodyIndexEvaluator.waterLevel(context, sex, people.getWaterContent())) : 0));
        items.add(new BodyItem(5, context.getString(R.string.visceralFat), hasFat ? String.valueOf(people.getVisceralFat()) : NO_VALUE, R.mipmap.home_ic_visceralfat,
                hasFat ? badge(context, BodyIndexEvaluator.visceralFatLevel(context, people.getVisceralFat())) : 0));
        items.add(new BodyItem(6, context.getString(R.string.boneMass), hasFat ? ScaleDataHelper.formatWeight(settings, people.getBoneKg()) : NO_VALUE, R.mipmap.home_ic_bonemass,
                hasFat ? badge(context, BodyIndexEvaluator.boneLevel(context, sex, weightKg, people.getBoneKg())) : 0));
        items.add(new BodyItem(7, context.getString(R.string.basicMetabolism), hasFat ? people.getMetabolize() + "kcal" : NO_VALUE, R.mipmap.home_ic_basalmetabolism,
                hasFat ? badge(context, BodyIndexEvaluator.bmrLevel(context, sex, people.getAge(), weightKg, people.getMetabolize())) : 0));
        if (!ScaleDataHelper.hasOnlyKnownScaleTypes()) {
            // Subcutaneous fat and lean body mass are worked out as in the exported report.
            double subFat = fat * 2.0 / 3.0;
            items.add(new BodyItem(8, context.getString(R.string.protein), hasFat ? NumberUtils.formatValue(people.getProtein()) + "%" : NO_VALUE, R.mipmap.home_ic_protein_1,
                    hasFat ? badge(context, BodyIndexEvaluator.proteinLevel(context, people.getProtein())) : 0));
            // The tile's text is the obesity level itself, and its badge comes from that same
            // text.
            items.add(new BodyItem(9, context.getString(R.string.obesityLevels), hasBmi ? BodyIndexEvaluator.obesityLevel(context, bmi) : NO_VALUE, R.mipmap.home_ic_obesityrating,
                    hasBmi ? badge(context, BodyIndexEvaluator.obesityLevel(context, bmi)) : 0));
            items.add(new BodyItem(10, context.getString(R.string.subcutaneousFat), hasFat ? NumberUtils.formatValue(subFat) + "%" : NO_VALUE, R.mipmap.home_ic_subcutaneousfatrate,
                    hasFat ? badge(context, BodyIndexEvaluator.subFatLevel(context, sex, subFat)) : 0));
            // Lean mass is weight minus fat mass: 70 kg at 20% fat gives 56 kg, formatted in the
            // user's unit; it gets no badge.
            items.add(new BodyItem(13, context.getString(R.string.leanBodyMass), hasFat ? ScaleDataHelper.formatWeight(settings, weightKg * (1 - fat / 100.0)) : NO_VALUE, R.mipmap.home_ic_fatbodyweight, 0));
            String bodyType = BodyIndexEvaluator.bodyTypeText(context, people.getBodyType());
            // A body type outside 1 to 9 yields an empty text, so it falls back to NO_VALUE too.
            items.add(new BodyItem(14, context.getString(R.string.bodyType), hasFat && !bodyType.isEmpty() ? bodyType : NO_VALUE, R.mipmap.home_ic_bodytype, 0));
            items.add(new BodyItem(15, context.getString(R.string.standardWeight), hasBmi ? ScaleDataHelper.formatWeight(settings, people.getStandardWeightKg()) : NO_VALUE, R.mipmap.home_ic_standardweight, 0));
        }
        // The tool tiles from here on carry no value and no badge.
        items.add(new BodyItem(18, context.getString(R.string.home_string_drink_water_daily), "", R.mipmap.home_ic_drink, 0));
        // The held-baby weighing tile is left out when allWifiScales(true) holds or an electronic
        // scale is present.
        if (!ScaleDataHelper.allWifiScales(true) && !ScaleDataHelper.hasElectronicScale()) {
            items.add(new BodyItem(19, context.getString(R.string.baby_hold_title), "", R.mipmap.home_ic_hole_baby, 0));
        }
        items.add(new BodyItem(20, context.getString(R.string.boundary_record_title), "", R.mipmap.home_ic_boundary, 0));
        items.add(new BodyItem(16, context.getString(R.string.Data_comparison), "", R.mipmap.home_ic_pk, 0));
        return items;
    }

    /**
     * Normal (or sufficient) is green, low or underweight blue, every level above normal orange.
     */
    private static int badge(Context context, String level) {
        // Matching is by the localized level text, so it relies on BodyIndexEvaluator returning
        // these same string resources; for example BMI 27 gives the overweight text, which matches
        // neither branch and gets the high badge.
        if (level.equals(context.getString(R.string.level_normal)) || level.equals(context.getString(R.string.level_sufficient))) {
            return R.drawable.level_badge_normal;
        } else if (level.equals(context.getString(R.string.level_low)) || level.equals(context.getString(R.string.level_underweight))) {
            return R.drawable.level_badge_low;
        }
        return R.drawable.level_badge_high;
    }
}
