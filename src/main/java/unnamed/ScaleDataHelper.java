/*
 * Static helpers that connect the local database, the settings object, scale SDK types and the
 * server API. Scale checks load every stored device record and test its name or scale type against
 * fixed strings or constant lists. Weight helpers turn kilograms into text or numbers by the unit
 * index in settings, with finer rounding for scales found in the precision lists. Measurement
 * saves build a BodyFat row with flag 0, store it, and upload it when logged in; a server code 200
 * then sets flag 1 and updates the row. Login handling replaces stored profiles with the server's
 * father and family entries and copies the matching profile into settings, while other helpers
 * cover language, service contact, device sync and sharing.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.google.gson.JsonSyntaxException;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.BodyFatEntity;
import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.DeviceEntity;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.SoofacyeResultBean;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.UserLoginBean;
import com.peng.ppscale.business.device.PPUnitType;
import com.peng.ppscale.vo.PPUserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * 秤相关数据处理与数据库操作工具类。
 */
public class ScaleDataHelper {

    /** WiFi标记 */
    public static boolean wifiFlag = false;

    /**
     * 是否绑定了列表中的秤
     */
    public static boolean hasListedScaleName() {
        // Matching is by exact device name against LISTED_SCALE_NAMES. The first hit returns true,
        // and a null or empty device list falls through to false.
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                // A non-negative indexOf counts as a hit.
                if (ScaleConstants.LISTED_SCALE_NAMES.indexOf(deviceInfoList.get(i).getName()) >= 0) {
                    return true;
                }
            }
        }
        // Reached when no stored device name is in the list, including when there are no devices
        // at all.
        return false;
    }

    /**
     * 是否绑定了特殊列表中的秤
     */
    public static boolean hasSpecialScaleName() {
        // Same scan as hasListedScaleName but against SPECIAL_SCALE_NAMES, and each device is
        // logged before it is tested.
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                if (ScaleConstants.SPECIAL_SCALE_NAMES.indexOf(deviceInfoList.get(i).getName()) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用户登录时直接设置用户数据
     */
    public static void applyLogin(AppSettings settings, UserLoginBean bean) {
        saveLoginUser(settings, bean);
    }

    /**
     * True when any stored device's name equals "Electronic Scale" exactly, case included; the
     * scan stops at the first match.
     */
    public static boolean hasElectronicScale() {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                if (deviceInfoList.get(i).getName().equals("Electronic Scale")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 没有 WiFi 秤和 Health Scale2 以外的秤时返回 true(列表为空也返回 true)
     */
    public static boolean hasOnlyWifiOrHealthScales() {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        // Counts devices whose scale type is none of the three accepted types. For example, types
        // [XHWifi Scale, Health Scale2] give 0, but adding one other type gives 1.
        int otherCount = 0;
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                if (!deviceInfoList.get(i).getScaleType().equals("XHWifi Scale")
                        && !deviceInfoList.get(i).getScaleType().equals("HFWifi Scale")
                        && !deviceInfoList.get(i).getScaleType().equals("Health Scale2")) {
                    otherCount++;
                }
            }
        }
        // Any single other type makes this false; zero devices leaves the count at 0, so the
        // result is true.
        return otherCount <= 0;
    }

    /**
     * Unlike hasOnlyWifiOrHealthScales, a null or empty list gives false here. True needs at least
     * one type in KNOWN_SCALE_TYPES and none outside it, so [known, known] is true and [known,
     * other] is false.
     */
    public static boolean hasOnlyKnownScaleTypes() {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            int knownCount = 0;
            int otherCount = 0;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                if (ScaleConstants.KNOWN_SCALE_TYPES.contains(deviceInfoList.get(i).getScaleType())) {
                    knownCount++;
                } else {
                    otherCount++;
                }
            }
            return knownCount > 0 && otherCount <= 0;
        }
        return false;
    }

    /**
     * True when any stored device is named exactly "BM Scale"; this scan does not log.
     */
    public static boolean hasBmScale() {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if (deviceInfoList.get(i).getName().equals("BM Scale")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 有 WiFi 秤时返回 true, 否则返回 WiFi标记
     */
    public static boolean hasWifiScale() {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                // Only the two Wi-Fi scale types count here; "Health Scale2" does not.
                if (deviceInfoList.get(i).getScaleType().equals("XHWifi Scale")
                        || deviceInfoList.get(i).getScaleType().equals("HFWifi Scale")) {
                    return true;
                }
            }
        }
        // With no Wi-Fi device stored, the static wifiFlag set through setWifiFlag decides the
        // result, so this can be true even with an empty device list.
        return wifiFlag;
    }

    /**
     * Maps unit index 0 to kg, 1 to lb, 2 to jin and 3 to stone. Any other index keeps the default
     * "kg" label.
     */
    public static String getWeightUnit(AppSettings settings) {
        String unitLabel = "kg";

        if (settings.getWeightUnit() == 0) {
            unitLabel = "kg";
        } else if (settings.getWeightUnit() == 1) {
            unitLabel = "lb";
        } else if (settings.getWeightUnit() == 2) {
            unitLabel = "斤";
        } else if (settings.getWeightUnit() == 3) {
            unitLabel = "st";
        }
        return unitLabel;
    }

    /**
     * Index 3 (stone) is turned into 2 before lookup, so stone and jin settings both reach
     * UnitTypeMapper.fromIndex(2). Indexes 0 and 1 pass through unchanged.
     */
    public static PPUnitType toPPUnitType(AppSettings settings) {
        int unit = settings.getWeightUnit();
        if (unit == 3) {
            unit = 2;
        }
        return UnitTypeMapper.fromIndex(unit);
    }

    /**
     * Height is stored in centimetres and divided by 100 for calcBmi. For example, 70 kg and 175
     * cm call calcBmi(70, 1.75), and roundValue rounds the result.
     */
    public static double calculateBmiValue(BodyFat bodyFatEntity) {
        return NumberUtils.roundValue(NumberUtils.calcBmi(bodyFatEntity.getWeightKg(), bodyFatEntity.getHeight() / 100.0));
    }

    /**
     * Computes the same value as calculateBmiValue from the same weight and height inputs.
     */
    public static double calculateBmi(BodyFat bodyFatEntity) {
        return NumberUtils.roundValue(NumberUtils.calcBmi(bodyFatEntity.getWeightKg(), bodyFatEntity.getHeight() / 100.0));
    }

    /**
     * Weight, scale type, user model and scale name go to the constructor. Every other body metric
     * of the stored row is then copied by a setter.
     */
    public static PeopleMeasurement toUserModelRecord(BodyFat bodyFatEntity, PPUserModel userModel) {
        PeopleMeasurement peopleMeasurement = new PeopleMeasurement(bodyFatEntity.getWeightKg(), bodyFatEntity.getScaleType(), userModel, bodyFatEntity.getScaleName());
        peopleMeasurement.setWeightKg(bodyFatEntity.getWeightKg());
        peopleMeasurement.setAge(bodyFatEntity.getAge());
        peopleMeasurement.setBodyAge(bodyFatEntity.getBodyAge());
        peopleMeasurement.setBodyType(bodyFatEntity.getBodyType());
        peopleMeasurement.setBodyScore(bodyFatEntity.getBodyScore());
        peopleMeasurement.setBoneKg(bodyFatEntity.getBoneKg());
        peopleMeasurement.setBmi(bodyFatEntity.getBmi());
        peopleMeasurement.setBodyFatPercentage(bodyFatEntity.getFat());
        peopleMeasurement.setHeight(bodyFatEntity.getHeight());
        peopleMeasurement.setImpedance(bodyFatEntity.getImpedance());
        peopleMeasurement.setProtein(bodyFatEntity.getProtein());
        // The stored sex value goes through GenderMapper to the SDK's gender type.
        peopleMeasurement.setSex(GenderMapper.toGender(bodyFatEntity.getSex()));
        peopleMeasurement.setMetabolize(bodyFatEntity.getMetabolize());
        peopleMeasurement.setMuscleKg(bodyFatEntity.getMuscleKg());
        // The int cast drops the fraction, so a stored visceral fat of 9.7 becomes 9.
        peopleMeasurement.setVisceralFat((int) bodyFatEntity.getVisceralfat());
        //保存水分
        peopleMeasurement.setWaterContent(bodyFatEntity.getWatercontent());
        peopleMeasurement.setNoFatWeightKg(bodyFatEntity.getNofatWeightKg());
        peopleMeasurement.setStandardWeightKg(bodyFatEntity.getStandardWeightKg());
        // Heart rate is copied as stored, so a zero heart rate stays zero here.
        peopleMeasurement.setHeartRate(bodyFatEntity.getHeartRate());
        return peopleMeasurement;
    }

    /**
     * Unit index 0 gives kg, 1 gives lb and 3 gives stone through PreciseStoneWeight. Every other
     * index, 2 included, falls to jin. The scale model is not considered here.
     */
    public static String formatWeight(AppSettings settings, double weightKg) {
        if (settings.getWeightUnit() == 0) {
            return NumberUtils.formatKg(weightKg) + "kg";
        } else if (settings.getWeightUnit() == 1) {
            return NumberUtils.formatLb(weightKg) + "lb";
        } else if (settings.getWeightUnit() == 3) {
            return new PreciseStoneWeight(weightKg).toString();
        } else {
            return NumberUtils.formatJin(weightKg) + "斤";
        }
    }

    /**
     * 按当前单位和秤型号格式化千克数
     */
    public static String formatWeightForScale(AppSettings settings, double weightKg, String scaleType) {

        Logger.debug("liyp_ htWeightKg = " + weightKg + " scaleType = " + scaleType);
        // In kg, a precision scale below 100 kg uses roundPrecise. A reading of 100 kg or more, or
        // any reading from another scale, uses roundKg.
        if (settings.getWeightUnit() == 0) {
            if (isSupportedScale(scaleType) && weightKg < 100) {
                return NumberUtils.roundPrecise(weightKg) + "kg";
            } else {
                return NumberUtils.roundKg(weightKg) + "kg";
            }
        } else if (settings.getWeightUnit() == 1) {

            // In lb the precise formatter depends only on the scale, not on the weight.
            if (isSupportedScale(scaleType)) {
                return NumberUtils.formatLbPrecise(weightKg) + "lb";
            } else {
                return NumberUtils.formatLb(weightKg) + "lb";
            }

        } else if (settings.getWeightUnit() == 3) {
            // Stone text comes from PreciseStoneWeight for precision scales and from StoneWeight
            // otherwise.
            if (isSupportedScale(scaleType)) {
                return new PreciseStoneWeight(weightKg).toString();
            } else {
                return new StoneWeight(weightKg).toString();
            }
        } else {
            // Jin, and any unit index other than 0, 1 or 3, is formatted the same way for every
            // scale.
            return NumberUtils.formatJin(weightKg) + "斤";
        }
    }

    /**
     * 单位-> 数值后转换
     *
     * @param weightKg 千克数
     * @return 指定单位的数值
     */
    public static float getWeightValue(AppSettings settings, double weightKg) {
        // Numeric counterpart of formatWeight, without a label. For lb and jin the formatted
        // string is parsed back to a float, so the number carries exactly the rounding shown in
        // the text.
        if (settings.getWeightUnit() == 0) {
            return NumberUtils.roundKg(weightKg);
        } else if (settings.getWeightUnit() == 1) {
            return Float.parseFloat(NumberUtils.formatLb(weightKg));
        } else if (settings.getWeightUnit() == 3) {
            // Stone here uses StoneWeight's value, rounded by roundPrecise.
            return NumberUtils.roundPrecise(new StoneWeight(weightKg).getValue());
        } else {
            return Float.parseFloat(NumberUtils.formatJin(weightKg));
        }
    }

    /**
     * 返回显示的秤的数据, 先判断型号再转换成具体单位的数据
     *
     * @param weightKg        千克数
     * @param connectedDevice 设备名
     * @return 指定单位的数值
     */
    public synchronized static float getWeightValueForScale(AppSettings settings, double weightKg, String connectedDevice) {
        // The method is synchronized static, so calls lock the ScaleDataHelper class object. The
        // scale check picks the precision branch first, and the unit index then picks the
        // conversion in each branch.
        if (isSupportedScale(connectedDevice)) {
            if (settings.getWeightUnit() == 0) {
                // Same 100 kg threshold as formatWeightForScale, so the number and its text agree
                // in precision.
                if (weightKg < 100) {
                    return NumberUtils.roundPrecise(weightKg);
                } else {
                    return NumberUtils.roundKg(weightKg);
                }
            } else if (settings.getWeightUnit() == 1) {
                return NumberUtils.toLbValuePrecise(weightKg);
            } else if (settings.getWeightUnit() == 3) {
                return NumberUtils.roundPrecise(new PreciseStoneWeight(weightKg).getValue());
            } else {
                // Precise jin text is parsed back to a float; other unit indexes also land in this
                // branch.
                return Float.parseFloat(NumberUtils.formatJinPrecise(weightKg));
            }
        } else {
            if (settings.getWeightUnit() == 0) {
                return NumberUtils.roundKg(weightKg);
            } else if (settings.getWeightUnit() == 1) {
                // Non-precision scales use the plain lb conversion and StoneWeight for stone.
                return NumberUtils.toLbValue(weightKg);
            } else if (settings.getWeightUnit() == 3) {
                return NumberUtils.roundPrecise(new StoneWeight(weightKg).getValue());
            } else {
                return Float.parseFloat(NumberUtils.formatJin(weightKg));
            }
        }
    }

    /**
     * Null or empty names give false without touching the lists; otherwise the name must appear in
     * PRECISION_MODELS or PRECISION_SCALE_NAMES. Callers pass either a scale type or a device
     * name.
     */
    public static boolean isSupportedScale(String scaleName) {
        return !TextUtils.isEmpty(scaleName) && (ScaleModels.PRECISION_MODELS.contains(scaleName) || ScaleConstants.PRECISION_SCALE_NAMES.contains(scaleName));
    }

    /**
     * hasHealthScale decides whether "Health Scale2" counts as Wi-Fi. For [XHWifi Scale, Health
     * Scale2], false gives wifi 1 and other 1, so the result is false; true gives wifi 2 and other
     * 0, so the result is true. An empty list is always false.
     */
    public static boolean allWifiScales(boolean hasHealthScale) {
        List<DeviceInfo> deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            int wifiCount = 0;
            int otherCount = 0;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.debug("deviceInfoList = " + deviceInfoList.get(i).toString());
                if (deviceInfoList.get(i).getScaleType().equals("XHWifi Scale")
                        || deviceInfoList.get(i).getScaleType().equals("HFWifi Scale")
                        || (hasHealthScale && deviceInfoList.get(i).getScaleType().equals("Health Scale2"))) {
                    wifiCount++;
                } else {
                    otherCount++;
                }
            }
            return wifiCount > 0 && otherCount <= 0;
        }
        return false;
    }

    public static void callServicePhone(Context context) {
        // getCurrentLanguage returns "zh-TW" for Taiwan and Hong Kong, so only other Chinese
        // locales get the phone dialog; every other language posts the email event.
        if (getCurrentLanguage(context).equals("zh")) {
            // The prompt is the localized string followed by the service number and a question
            // mark; the same number is dialed below.
            String message = context.getResources().getString(R.string.call_service_phone_promt) + "4001234567 ?";
            DialogHelper.create(context,
                    message,
                    context.getResources().getString(R.string.family_cancel),
                    context.getResources().getString(R.string.confirm),
                    new DialogHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            // Cancel only closes the dialog; the dialer opens only after confirm.
                            if (!confirm) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:4001234567"));
                            // The activity is started from the application context, not an
                            // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    })
                    .show();
        } else {
            // Posted as a plain String on the default EventBus, so any subscriber taking String
            // events receives it.
            EventBus.getDefault().post("EVENTBUS_MSG_WIFI_EMAIL_SERVICE");
        }
    }

    /**
     * 获取手机设备信息
     */
    public static String getPhoneInfo(Context context) {
        // The text starts with three blank lines, then device model, Android release, SDK level
        // and a fixed app version string. Lines end with CRLF, and there is no separator after the
        // last one.
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n\n");
        sb.append(context.getResources().getString(R.string.phoneModel));
        sb.append(Build.MODEL);
        sb.append("\r\n");

        sb.append(context.getResources().getString(R.string.systemVersion));
        sb.append(Build.VERSION.RELEASE);
        sb.append("\r\n");

        sb.append("Android Ver:");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("\r\n");

        sb.append("App Ver:");
        sb.append("1.0.3");
        return sb.toString();
    }

    /**
     * For example, first [a, b, a, c] and second [a, c] give [a, a, c]. The nested scan does up to
     * first.size × second.size comparisons.
     */
    public static List<String> intersectStrings(List<String> first, List<String> second) {
        List<String> intersections = new ArrayList<>();
        if (first != null && !first.isEmpty()) {
            for (int i = 0; i < first.size(); i++) {
                String s = first.get(i);
                // second must be non-null whenever first has elements. The result keeps first's
                // order and repeats a value each time it occurs in first.
                for (int j = 0; j < second.size(); j++) {
                    // Elements of first must be non-null because equals is called on them; a null
                    // in second simply never matches.
                    if (s.equals(second.get(j))) {
                        intersections.add(s);
                        break;
                    }
                }
            }
        }
        // Returns null, not an empty list, when nothing is shared or first is null or empty.
        return (intersections.size() > 0) ? intersections : null;
    }

    /**
     * Returns the bare language code, such as "en" or "zh", except for Chinese in Taiwan or Hong
     * Kong, which gives "zh-TW".
     */
    public static String getCurrentLanguage(Context context) {
        Locale locale;
        String language;
        // API 24 and above read the first entry of the locale list; older versions read the single
        // Configuration.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        language = locale.getLanguage();
        // A Chinese locale with any other country, such as CN, stays "zh".
        if ("zh".equals(language)) {
            if (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))
                language = language + "-TW";
        }
        TraceLogger.debug("====" + language);
        return language;
    }

    /**
     * Maps a language's display name to a Locale, writes it into this Resources' current
     * Configuration and applies it with updateConfiguration.
     */
    public static void setAppLanguage(Context context, String languageStr) {
        Locale locale;
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.debug("语言：" + languageStr);
        // A switch on a String throws NullPointerException when languageStr is null, so callers
        // must pass a name.
        switch (languageStr) {
            case "中文(繁體)":
                locale = Locale.TAIWAN;
                config.setLocale(locale);
                // The first seven cases also set layout direction from the locale. The cases from
                // Korean on set only the locale, leaving layout direction as it was in config.
                config.setLayoutDirection(locale);
                break;//繁体
            case "Deutsch":
                locale = Locale.GERMAN;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;
            case "Italiano":
                locale = Locale.ITALY;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;
            case "Français":
                locale = Locale.FRENCH;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;//fr
            case "中文(简体)":
                locale = Locale.SIMPLIFIED_CHINESE;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;
            case "日本語":
                locale = Locale.JAPANESE;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;
            case "English":
                locale = Locale.ENGLISH;
                config.setLocale(locale);
                config.setLayoutDirection(locale);
                break;
            case "한국어":
                config.setLocale(Locale.KOREAN);
                break;
            case "Português":
                // These languages are built from bare codes with no country.
                config.setLocale(new Locale("pt"));
                break;
            case "Русский":
                config.setLocale(new Locale("ru"));
                break;
            case "Español":
                config.setLocale(new Locale("es"));
                break;
            case "عربى":
                config.setLocale(new Locale("ar"));
                break;
            case "Polskie":
                config.setLocale(new Locale("pl"));
                break;
            case "Magyar":
                config.setLocale(new Locale("hu"));
                break;
            case "čeština":
                config.setLocale(new Locale("cs"));
                break;

            // An unmatched display name falls back to the JVM default locale.
            default:
                locale = Locale.getDefault();
                config.setLocale(locale);
                break;
        }
        // Nothing changes in the resources until this call, which also passes the current display
        // metrics.
        resources.updateConfiguration(config, dm);
    }

    /**
     * 保存体脂肪数据列表
     */
    public static void saveBodyFatEntities(List<BodyFatEntity.ObjBean.ListBean> bodyFatEntities) {
        // Each server row is converted and saved with its own saveBodyFat call, one database call
        // per row.
        List<BodyFat> bodyFatList = new ArrayList<>();
        for (int i = 0; i < bodyFatEntities.size(); i++) {
            BodyFat bodyFatEntity = toBodyFat(bodyFatEntities, i);
            bodyFatList.add(bodyFatEntity);
            NationalEnergyDbManager.saveBodyFat(bodyFatEntity);
        }
    }

    /**
     * 保存体脂肪数据批量数据
     */
    public static void saveBodyFatBatch(List<BodyFatEntity.ObjBean.ListBean> listBeans) {
        // All rows are converted first and then stored in a single saveBodyFats call.
        List<BodyFat> bodyFatList = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            BodyFat bodyFatEntity = toBodyFat(listBeans, i);
            bodyFatList.add(bodyFatEntity);
        }
        // An empty input list makes no database call.
        if (!bodyFatList.isEmpty()) {
            NationalEnergyDbManager.saveBodyFats(bodyFatList);
        }
    }

    /**
     * Converts the server row at index into a local BodyFat. The index must be within the list.
     */
    @NotNull
    public static BodyFat toBodyFat(List<BodyFatEntity.ObjBean.ListBean> bodyFatEntities, int index) {
        BodyFatEntity.ObjBean.ListBean listBean = bodyFatEntities.get(index);

        BodyFat bodyFat = new BodyFat();
        bodyFat.setAge(listBean.getAge());
        bodyFat.setBodyAge(listBean.getBodyAge());
        bodyFat.setBodyType(listBean.getBodyType());
        bodyFat.setBodyScore(listBean.getBodyScore());
        bodyFat.setBoneKg(listBean.getBoneKg());
        bodyFat.setBmi(listBean.getBmi());
        bodyFat.setFat(listBean.getFat());
        // Flag 1 marks the row as already on the server, so the upload path does not treat it as
        // pending.
        bodyFat.setFlag(1);
        bodyFat.setHeight(listBean.getHeight());
        bodyFat.setImpedance(listBean.getImpedance());
        bodyFat.setObsLevel(listBean.getObsLevel());
        bodyFat.setProtein(listBean.getProtein());
        bodyFat.setSex(listBean.getSex());
        // getTimeStamp must be non-null because trim is called on it. A blank string uses
        // createTime. A non-numeric value such as "abc" throws NumberFormatException and also
        // falls back to createTime.
        if (!TextUtils.isEmpty(listBean.getTimeStamp().trim())) {
            try {
                // The untrimmed string is parsed, and Long.parseLong does not accept surrounding
                // spaces, so " 123" takes the createTime fallback.
                bodyFat.setTimeStamp(Long.parseLong(listBean.getTimeStamp()));
            } catch (NumberFormatException e) {
                bodyFat.setTimeStamp(listBean.getCreateTime());
                e.printStackTrace();
            }
        } else {
            bodyFat.setTimeStamp(listBean.getCreateTime());
        }
        bodyFat.setUid(listBean.getUid());
        // The cast to int truncates, so a metabolize value of 1450.8 is stored as 1450.
        bodyFat.setMetabolize((int) listBean.getMetabolize());
        bodyFat.setMuscleKg(listBean.getMuscleKg());
        bodyFat.setVisceralfat(listBean.getVisceralfat());
        bodyFat.setWatercontent(listBean.getWatercontent());
        bodyFat.setNofatWeightKg(listBean.getNofatWeightKg());
        bodyFat.setSubFat(listBean.getSubFat());
        bodyFat.setStandardWeightKg(listBean.getStandardWeightKg());
        bodyFat.setWeightKg(listBean.getWeightKg());
        bodyFat.setScaleType(listBean.getScaleType());
        // Scale name is filled from the row's scale type, so both fields hold the same text.
        bodyFat.setScaleName(listBean.getScaleType());
        bodyFat.setInfoId(listBean.getInfoId());
        bodyFat.setStandTime(listBean.getStandTime());
        bodyFat.setDataType(listBean.getDataType());
        bodyFat.setHeartRate(listBean.getHeartRate());
        return bodyFat;
    }

    /**
     * 记录体重数据(参数精简版)
     *
     * @param userModel 用户模型
     * @param accountId 所属用户ID
     */
    public static void recordWeight(PeopleMeasurement userModel, String accountId, String measureTimeStr, SaveCallback callback) {
        // Forwards to saveWeightRecord, which uses the singleton settings and the application
        // context for upload.
        saveWeightRecord(userModel, accountId, measureTimeStr, callback);
    }

    /**
     * 记录体重数据(使用当前用户)
     */
    public static void recordWeightWithUser(Context context, PeopleMeasurement userModel, AppSettings settings, String measureTimeStr, SaveCallback callback) {
        // The current uid in settings becomes the account id. The login check inside
        // saveWeightRecord reads AppSettings.getInstance(), not this settings argument.
        String uid = settings.getUid();
        saveWeightRecord(userModel, uid, measureTimeStr, callback);
    }

    /**
     * 记录体重数据(完整参数版)
     *
     * @param context          上下文
     * @param userModel        用户模型
     * @param settings         应用设置
     * @param measureTimeStr   测量时间字符串
     * @param accountId        账号ID
     * @param saveCallback     保存回调
     */
    public static void recordWeightWithTime(Context context, PeopleMeasurement userModel,
                                            AppSettings settings, String measureTimeStr, String accountId, SaveCallback saveCallback) {
        // A null model or a weight of 0 or less returns without saving and without calling the
        // callback.
        if (userModel == null || userModel.getWeightKg() <= 0) {
            return;
        }
        // A fresh random UUID per call makes each save a distinct row, even for repeated equal
        // readings.
        String tweId = UUID.randomUUID().toString();
        long timestamp = DateUtils.now();
        // A null or empty time string keeps the current time; otherwise the string must match
        // DATE_TIME_PATTERN.
        if (measureTimeStr != null && measureTimeStr.length() != 0) {
            Date dateObj = DateUtils.parse(measureTimeStr, DateUtils.DATE_TIME_PATTERN);
            timestamp = dateObj.getTime();
        }
        BodyFat bodyFat = new BodyFat(userModel, timestamp, tweId, accountId, userModel.getHeartRate(), 0);
        // Flag 0 marks the row as not yet uploaded; uploadBodyFatList sets it to 1 only on a
        // server code 200.
        bodyFat.setFlag(0);
        // The local save happens before, and regardless of, any upload.
        NationalEnergyDbManager.saveBodyFat(bodyFat);

        // Upload is attempted only when this settings object reports logged in; logged-out rows
        // stay at flag 0.
        if (settings.isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList(bodyFatList, context);
        }

        // onSaved runs right after uploadBodyFatList returns and does not depend on the upload's
        // result.
        if (saveCallback != null) {
            saveCallback.onSaved();
        }
    }

    /**
     * 保存体重记录(完整参数版)
     */
    public static void saveWeightRecord(PeopleMeasurement userModel, String accountId, String measureTimeStr, SaveCallback saveCallback) {
        // Same guard as recordWeightWithTime: no save and no callback for a null model or a
        // non-positive weight.
        if (userModel == null || userModel.getWeightKg() <= 0) {
            return;
        }
        String tweId = UUID.randomUUID().toString();
        long timestamp = DateUtils.now();
        if (measureTimeStr != null && measureTimeStr.length() != 0) {
            Date dateObj = DateUtils.parse(measureTimeStr, DateUtils.DATE_TIME_PATTERN);
            timestamp = dateObj.getTime();
        }
        BodyFat bodyFat = new BodyFat(userModel, timestamp, tweId, accountId, userModel.getHeartRate(), 0);
        bodyFat.setFlag(0);
        NationalEnergyDbManager.saveBodyFat(bodyFat);

        // Login status and upload context come from the singletons here, not from caller
        // arguments.
        if (AppSettings.getInstance().isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList(bodyFatList, MyApplication.getContext());
        }

        if (saveCallback != null) {
            saveCallback.onSaved();
        }
    }

    /**
     * 保存第三方检测结果数据
     */
    public static void saveSoofacyeResult(Context context, String connectedDeviceName, AppSettings settings, SoofacyeResultBean bean, String uid) {
        // The user model is built from current settings, and height is cast to int, so 172.6 cm
        // becomes 172.
        PPUserModel.Builder builder = new PPUserModel.Builder();
        builder.setSex(GenderMapper.toGender(settings.getSex()));
        builder.setAge(settings.getAge());
        builder.setHeight((int) settings.getHeight());
        PPUserModel userModel = builder.build();
        // Weight is 0 here, and the device name fills both the scale type and scale name slots.
        PeopleMeasurement peopleMeasurement = new PeopleMeasurement(0, connectedDeviceName, userModel, connectedDeviceName);

        String uuid = UUID.randomUUID().toString();
        // The measurement time comes from the bean, not from the current clock.
        long timestamp = bean.getTimeStamp();
        BodyFat bodyFatEntity = new BodyFat(peopleMeasurement, timestamp, uuid, uid, bean.getiResult(), 0, 1);
        //0代表未上传/1代表上传成功

        bodyFatEntity.setFlag(0);
        // Unlike saveWeightRecord there is no weight check and no callback; the row is saved with
        // flag 0 and uploaded when logged in.
        NationalEnergyDbManager.saveBodyFat(bodyFatEntity);
        if (settings.isLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFatEntity);
            uploadBodyFatList(bodyFatList, context);
        }
    }


    /**
     * 登录成功后保存用户信息
     *
     * @param bean 登录返回数据
     */
    public static void saveLoginUser(AppSettings settings, UserLoginBean bean) {
        // A null bean or null obj leaves stored users and settings unchanged.
        if (bean == null) {
            return;
        }

        UserLoginBean.ObjBean objBean = bean.getObj();
        if (objBean == null) {
            return;
        }
        // Every stored user record is deleted before re-saving, so local users end up mirroring
        // this response.
        NationalEnergyDbManager.deleteAllUserInfos();
        UserLoginBean.ObjBean.FatherBean fatherBean = objBean.getFather();
        UserInfo fatherUserInfo = toUserInfo(fatherBean);
        // The father's uid always becomes the main uid. The current user's profile is refreshed
        // only when the current uid matches the father or a family member; otherwise the settings
        // keep their previous values. getFather and getUid must both be non-null.
        settings.setMainUserId(fatherBean.getUid());
        if (settings.getUid().equals(fatherBean.getUid())) {
            applyUserInfo(settings, fatherUserInfo);
        }
        NationalEnergyDbManager.saveUserInfo(fatherUserInfo);

        // Family members are converted after the father is stored; the first member whose uid
        // equals the current uid is applied to settings.
        List<UserInfo> familyUserInfoList = toUserInfoList(objBean.getSon());
        if (familyUserInfoList != null && !familyUserInfoList.isEmpty()) {
            for (int i = 0; i < familyUserInfoList.size(); i++) {
                // Each member's uid must be non-null because equals is called on it.
                if (familyUserInfoList.get(i).getUid().equals(settings.getUid())) {
                    applyUserInfo(settings, familyUserInfoList.get(i));
                    break;
                }
            }
        }

        // familyUserInfoList is null when the response has no family members, and that null is
        // passed to saveUserInfos as is.
        NationalEnergyDbManager.saveUserInfos(familyUserInfoList);
    }

    /**
     * Copies the father's profile into a new UserInfo with flag 1, meaning it matches the server.
     */
    public static UserInfo toUserInfo(UserLoginBean.ObjBean.FatherBean fatherBean) {
        UserInfo fatherUserInfo = new UserInfo();
        fatherUserInfo.setUid(fatherBean.getUid());
        fatherUserInfo.setEmail(fatherBean.getEmail());
        fatherUserInfo.setUserName(fatherBean.getUserName());
        fatherUserInfo.setSex(fatherBean.getSex());
        fatherUserInfo.setHeightCm(fatherBean.getHeightCm());
        fatherUserInfo.setTargetWeightKg(fatherBean.getTargetWeightKg());
        fatherUserInfo.setAge(fatherBean.getAge());
        fatherUserInfo.setCreateTime(fatherBean.getCreateTime());
        // The birthday field is filled from the bean's getCreateTimeStampMs value.
        fatherUserInfo.setBirthdayTimeStampMs(fatherBean.getCreateTimeStampMs());
        fatherUserInfo.setUserHeadImage(fatherBean.getHeadImage());
        fatherUserInfo.setUserType(fatherBean.getUserType());
        fatherUserInfo.setFlag(1);
        return fatherUserInfo;
    }

    /**
     * A null or empty input returns null rather than an empty list, and saveLoginUser passes that
     * null on.
     */
    public static List<UserInfo> toUserInfoList(List<UserLoginBean.ObjBean.SonBean> familyUserInfo) {
        if (familyUserInfo == null || familyUserInfo.isEmpty()) {
            return null;
        }

        List<UserInfo> userInfoList = new ArrayList<>();
        for (int i = 0; i < familyUserInfo.size(); i++) {
            UserInfo userInfo = new UserInfo();
            UserLoginBean.ObjBean.SonBean sonBean = familyUserInfo.get(i);

            userInfo.setUid(sonBean.getUid());
            userInfo.setEmail(sonBean.getEmail());
            userInfo.setUserName(sonBean.getUserName());
            userInfo.setSex(sonBean.getSex());
            userInfo.setHeightCm(sonBean.getHeightCm());
            userInfo.setTargetWeightKg(sonBean.getTargetWeightKg());
            userInfo.setAge(sonBean.getAge());
            userInfo.setCreateTime(sonBean.getCreateTime());
            userInfo.setBirthdayTimeStampMs(sonBean.getCreateTimeStampMs());
            userInfo.setUserHeadImage(sonBean.getHeadImage());
            userInfo.setUserType(sonBean.getUserType());
            // Each family entry is marked with flag 1 like the father's record.
            userInfo.setFlag(1);
            userInfoList.add(userInfo);
        }
        return userInfoList;
    }

    /**
     * 保存秤的数据
     */
    public static void saveWeightFromScale(Context context, String scaleType, AppSettings settings, double destWeight) {
        // The user model comes from current settings, and destWeight in kilograms plus scaleType
        // fill the measurement.
        PPUserModel.Builder builder = new PPUserModel.Builder();
        builder.setSex(GenderMapper.toGender(settings.getSex()));
        builder.setAge(settings.getAge());
        builder.setHeight((int) settings.getHeight());
        PPUserModel userModel = builder.build();
        PeopleMeasurement peopleMeasurement = new PeopleMeasurement(destWeight, scaleType, userModel, scaleType);
        // An empty time string means the current time; the callback runs only when the weight is
        // above 0 and a row is saved.
        recordWeightWithUser(context, peopleMeasurement, settings, "", new SaveCallback() {
            @Override
            public void onSaved() {
                // Sets the "upScale" preference, then posts the measurement object and two event
                // strings, in that order.
                PrefsHelper.put(context, "upScale", true);
                EventBus.getDefault().post(peopleMeasurement);
                EventBus.getDefault().post("REFRESH_CURVE_DATA");
                EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
            }
        });
    }

    /**
     * 获取设备列表
     * <p>
     * 从服务器拉取设备列表数据
     */
    public static void fetchDeviceList(Context context, AppSettings settings) {
        // Devices are requested by the email stored in settings.
        ApiClient.getInstance().fetchDevices(settings.getEmail(), context, new NetCallback() {

            @Override
            public void onSuccess(ApiResult<String> stringApiResult) {
                DeviceEntity deviceEntity = null;
                try {
                    // Malformed JSON raises JsonSyntaxException, which is caught below and leaves
                    // stored devices untouched.
                    deviceEntity = MyApplication.getGson().fromJson(stringApiResult.getBody()
                            .toString(), DeviceEntity.class);
                    if (deviceEntity != null && deviceEntity.getCode() == 200) {
                        List<DeviceEntity.ObjBean> deviceList = deviceEntity.getObj();
                        // An empty or missing list returns before the delete, so an empty response
                        // never clears local devices.
                        if (deviceList == null || deviceList.isEmpty()) {
                            return;
                        }
                        // The whole device table is cleared and rebuilt from the response, each
                        // entry with flag 1.
                        NationalEnergyDbManager.deleteAllDeviceInfos();

                        for (int i = 0; i < deviceList.size(); i++) {

                            DeviceEntity.ObjBean listBean = deviceList.get(i);
                            DeviceInfo localDeviceInfo = new DeviceInfo();
                            localDeviceInfo.setName(listBean.getName());
                            localDeviceInfo.setAddress(listBean.getAddress());
                            localDeviceInfo.setUid(listBean.getUid());
                            localDeviceInfo.setFlag(1);
                            localDeviceInfo.setScaleType(listBean.getScaleType());
                            localDeviceInfo.setCreateTime(listBean.getCreateTime());
                            localDeviceInfo.setEmail(listBean.getEmail());
                            localDeviceInfo.setSsid(listBean.getSsid());
                            // Only when appType is 1 are sn and tweId also copied.
                            if (MyApplication.appType == 1) {
                                localDeviceInfo.setSn(listBean.getSn());
                                localDeviceInfo.setTweId(listBean.getTweId());
                            }
                            NationalEnergyDbManager.saveDeviceInfo(localDeviceInfo);
                        }
                        // Both events are posted once, after all devices are saved.
                        EventBus.getDefault().post("EVENT_STRING_GET_DEVICES_SUCCESS");
                        EventBus.getDefault().post("EVENT_STRING_BIND_WIFI_SCALE_SUCCESS");
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void exportBodyFatReport(Activity context, AppSettings settings) {
        // The record is chosen by getBodyFatForShare for the current uid; with no record nothing
        // is shared.
        BodyFat bodyFatLocal = NationalEnergyDbManager.getBodyFatForShare(context.getBaseContext(), settings.getUid());
        if (bodyFatLocal == null) {
            // 当前无测量记录，无法导出报告
            return;
        }
        // An empty scale name falls back to the scale type, and the result picks precision
        // formatting below.
        String scaleName = TextUtils.isEmpty(bodyFatLocal.getScaleName()) ? bodyFatLocal.getScaleType() : bodyFatLocal.getScaleName();
        StringBuffer sb = new StringBuffer();
        sb.append(context.getString(R.string.export_name) + settings.getUsername() + "\n");

        String dateText = DateFormatter.formatDateTime(bodyFatLocal.getTimeStamp(), context);
        sb.append(context.getString(R.string.export_time) + dateText + "\n");

        String weightStr = formatWeightForScale(settings, bodyFatLocal.getWeightKg(), scaleName);
        sb.append(context.getString(R.string.export_weight) + weightStr +
                "  " + BodyIndexEvaluator.weightLevel(context, bodyFatLocal.getSex(), (float) bodyFatLocal.getHeight(), bodyFatLocal.getWeightKg()) + "\n");

        // A heart rate line appears only when the rate is above 0.
        if (bodyFatLocal.getHeartRate() > 0) {
            sb.append(context.getString(R.string.heart_name) + ":" + bodyFatLocal.getHeartRate() +
                    context.getString(R.string.heart_unit) +
                    "  " + BodyIndexEvaluator.heartRateLevel(context, bodyFatLocal.getHeartRate()) + "\n");
        }

        sb.append(context.getString(R.string.export_bmi) + NumberUtils.formatValue(bodyFatLocal.getBmi()) +
                "  " + BodyIndexEvaluator.bmiLevel(context, bodyFatLocal.getBmi()));

        // Body composition lines appear only when body fat is above 0; otherwise the text ends
        // after the BMI line.
        if (bodyFatLocal.getFat() > 0) {
            sb.append("\n");
            sb.append(context.getString(R.string.export_body_Fat) + NumberUtils.formatValue(bodyFatLocal.getFat()) + "%" +
                    "   " + BodyIndexEvaluator.fatLevel(context, bodyFatLocal.getSex(), bodyFatLocal.getAge(), bodyFatLocal.getFat()) + "\n");

            String muscleText = formatWeight(settings, bodyFatLocal.getMuscleKg());

            sb.append(context.getString(R.string.export_muscle_mass) + muscleText + "  " + BodyIndexEvaluator.muscleLevel(context, bodyFatLocal.getSex(), bodyFatLocal.getHeight(), bodyFatLocal.getMuscleKg()) + "\n");
            sb.append(context.getString(R.string.export_body_Water) + NumberUtils.formatValue(bodyFatLocal.getWatercontent()) + "%" +
                    "   " + BodyIndexEvaluator.waterLevel(context, bodyFatLocal.getSex(), bodyFatLocal.getWatercontent()) + "\n");

            sb.append(context.getString(R.string.export_visceral_fat) + NumberUtils.formatValue(bodyFatLocal.getVisceralfat()) + "  " +
                    BodyIndexEvaluator.visceralFatLevel(context, bodyFatLocal.getVisceralfat()) + "\n");

            String boneText = formatWeight(settings, bodyFatLocal.getBoneKg());

            sb.append(context.getString(R.string.export_bone) + boneText + "  " + BodyIndexEvaluator.boneLevel(context, bodyFatLocal.getSex(), bodyFatLocal.getWeightKg(), bodyFatLocal.getBoneKg()) + "\n");

            sb.append(context.getString(R.string.export_bmr) + NumberUtils.formatValue(bodyFatLocal.getMetabolize()) + "  " +
                    BodyIndexEvaluator.bmrLevel(context, bodyFatLocal.getSex(), bodyFatLocal.getAge(), bodyFatLocal.getWeightKg(), bodyFatLocal.getMetabolize()));
            // Scale types outside KNOWN_SCALE_TYPES get the extended section. Known types instead
            // show body age, when it is above 0.
            if (bodyFatLocal != null && !ScaleConstants.KNOWN_SCALE_TYPES.contains(bodyFatLocal.getScaleType())) {
                if (bodyFatLocal != null && !TextUtils.isEmpty(bodyFatLocal.getScaleType())) {
                    ScaleConstants.LISTED_SCALE_NAMES.indexOf(bodyFatLocal.getScaleType());
                }
                sb.append("\n");
                sb.append(context.getString(R.string.export_protein_mass) + NumberUtils.formatValue(bodyFatLocal.getProtein()) + "  " +
                        BodyIndexEvaluator.proteinLevel(context, bodyFatLocal.getProtein()) + "\n");

                String standardWeightText = formatWeight(settings, bodyFatLocal.getStandardWeightKg());

                sb.append(context.getString(R.string.export_standardWeight) + standardWeightText + "\n");

                // Lean mass is weight × (1 − fat/100); 80 kg at 25% fat gives 60 kg, formatted in
                // the user's unit.
                String leanMassText = formatWeight(settings, bodyFatLocal.getWeightKg() * (1 - bodyFatLocal.getFat() / 100.0));

                sb.append(context.getString(R.string.export_leanBody) + leanMassText + "\n");

                sb.append(context.getString(R.string.export_bodyType) + BodyIndexEvaluator.bodyTypeText(context, bodyFatLocal.getBodyType()));

                sb.append("\n");
                // Subcutaneous fat is estimated as two thirds of body fat, so 30% gives 20%.
                double subcutaneousFat = bodyFatLocal.getFat() * 2.0 / 3.0;
                sb.append(context.getString(R.string.export_subFat) + NumberUtils.formatValue(subcutaneousFat) + "%   " +
                        BodyIndexEvaluator.subFatLevel(context, bodyFatLocal.getSex(), subcutaneousFat) + "\n");

                // The obesity line shows the BMI value with its own level text.
                sb.append(context.getString(R.string.export_obsLevel) + NumberUtils.formatValue(bodyFatLocal.getBmi()) + "  " +
                        BodyIndexEvaluator.obesityLevel(context, bodyFatLocal.getBmi()) + "\n");
            } else if (bodyFatLocal != null && bodyFatLocal.getBodyAge() > 0) {
                sb.append("\n");
                sb.append(context.getString(R.string.export_bodyAge) + bodyFatLocal.getBodyAge() + context.getString(R.string.yearsOld));
            }
        }

        // The text is sent with a plain ACTION_SEND and no chooser, started from the given
        // Activity.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);               //action: android.intent.action.SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /**
     * 从服务器拉取登录数据并保存用户信息
     *
     * @param context    上下文
     * @param settings   应用设置
     */
    public static void fetchAndApplyLogin(Context context, AppSettings settings) {
        // Logs in again only when no user info is stored locally, using the saved email and
        // password.
        if (!NationalEnergyDbManager.hasUserInfo()) {
            ApiClient.getInstance().login(settings.getEmail(), settings.getPassword(), context, new NetCallback() {

                @Override
                public void onSuccess(ApiResult<String> stringApiResult) {
                    UserLoginBean loginBean = JsonUtils.fromJson(stringApiResult.getBody(), UserLoginBean.class);
                    // Only a non-null response with code 200 updates users and sets the synced
                    // flag; other responses change nothing.
                    if (loginBean != null && loginBean.getCode() == 200) {
                        applyLogin(settings, loginBean);
                        settings.setUserSynced(true);
                    }
                }
            });
        }
    }


    /**
     * 用户登录时直接设置用户数据
     */
    public static void applyUserInfo(AppSettings settings, UserInfo userInfo) {
        // A null profile leaves settings unchanged.
        if (userInfo == null) {
            return;
        }

        // The uid is overwritten too, so settings switch to this profile's identity.
        settings.setUid(userInfo.getUid());
        settings.setUserType(userInfo.getUserType());
        settings.setUsername(userInfo.getUserName());
        settings.setAge(userInfo.getAge());
        settings.setHeight((float) userInfo.getHeightCm());
        // The birthday in milliseconds is stored as its decimal string.
        settings.setBirthTimestamp(userInfo.getBirthdayTimeStampMs() + "");
        settings.setEmail(userInfo.getEmail());
        settings.setSex(userInfo.getSex());
        settings.setImgUrl(userInfo.getUserHeadImage());
        settings.setUsername(userInfo.getUserName());
        settings.setUserType(userInfo.getUserType());
        settings.setTargetWeight(userInfo.getTargetWeightKg());
    }

    /**
     * 保存WiFi标记
     */
    public static void setWifiFlag(boolean flag) {
        // A static value shared by all callers; hasWifiScale falls back to it when no Wi-Fi device
        // is stored.
        wifiFlag = flag;
    }

    /**
     * 上传用户体脂数据(Json格式)
     */
    public static void uploadBodyFatList(List<BodyFat> bodyFatList, Context context) {
        // A null list or context only logs and returns, so the rows keep flag 0.
        if (bodyFatList == null || context == null) {
            Logger.info("uploadBodyFatList(): bodyFatList == null || context == null");
            return;
        }
        try {
            // The whole list is sent as one JSON array in a single request.
            String bodyfatJsonParams = MyApplication.getGson().toJson(bodyFatList);
            if (bodyfatJsonParams == null) {
                Logger.info("uploadBodyFatList(): json == null");
                return;
            }
            Logger.info("uploadBodyFatList(): json == " + bodyfatJsonParams);
            ApiClient.getInstance().uploadBodyFat(bodyfatJsonParams, context, new NetCallback() {

                @Override
                public void onError(ApiResult<String> stringApiResult) {
                    super.onError(stringApiResult);
                    // Upload errors only log, so the rows stay at flag 0 in the database.
                    Logger.info("****response-->" + stringApiResult.getException().getMessage());
                }

                @Override
                public void onSuccess(ApiResult<String> stringApiResult) {
                    try {
                        ComMsgCode comMsgCode = MyApplication.getGson().
                                fromJson(stringApiResult.getBody().toString(), ComMsgCode.class);
                        Logger.info("****comMsgCode-->" + comMsgCode);
                        // An unparsable body, or any code other than 200, leaves every row at flag
                        // 0.
                        if (comMsgCode == null || comMsgCode.getCode() != 200) {
                            return;
                        }
                        // The same objects that were passed in are set to flag 1 and written back,
                        // so the caller's instances change too.
                        for (BodyFat bodyFatEntity : bodyFatList) {
                            bodyFatEntity.setFlag(1);
                            NationalEnergyDbManager.updateBodyFat(bodyFatEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the file is missing and 0 otherwise, including when no app can receive the
     * share.
     */
    public static int shareImageFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        shareIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(shareIntent, "应用分享");
        // The check is on the inner send intent; the chooser starts only when at least one app can
        // handle it.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
        return 0;
    }
}
