/*
 * Keeps the app's local settings (account details, body measurements, units, display and
 * onboarding flags) in one private SharedPreferences file named "set", each getter and setter
 * reading or writing a single key. A process-wide instance is built lazily by getInstance, and its
 * constructor fills the static prefs field that every accessor goes through. Units and language
 * can depend on the device locale: a Japanese locale overrides the stored weight and height units.
 * reset() writes defaults back for the account and profile keys. saveList and loadList store
 * arbitrary lists as Gson JSON under a caller-chosen key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dornenex.sinohealth.application.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类名：AppSettings
 * 描述：本地配置
 */
public class AppSettings {

    /**
     * Shared by every instance and assigned only in the constructor, so calling any accessor
     * before an AppSettings has been created throws NullPointerException.
     */
    public static SharedPreferences prefs;
    /**
     * Read only by the locale checks and the language lookups; when built through getInstance this
     * is the application context, not the caller's.
     */
    public Context context;
    public static AppSettings instance;

    /**
     * Building an instance directly still reassigns the static prefs (to the same file), but it
     * does not replace the cached singleton.
     */
    public AppSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(
                "set", Context.MODE_PRIVATE);
    }

    /**
     * Resolves the context from MyApplication and defers to the synchronized overload, which does
     * the actual creation.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = AppSettings.getInstance(MyApplication.getContext());
        }
        return instance;
    }


    /**
     * Double-checked creation: only the first caller's context is used and later contexts are
     * ignored. Reducing it to the application context keeps a short-lived context from being held
     * by the singleton.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isRemindConfigWiFiState() {
        return prefs.getBoolean("RemindConfigWiFiState", true);
    }

    public int getScaleDeviceType() {
        return prefs.getInt("SCALE_DEVICE_TYPE", 0);
    }

    public int getSex() {
        return prefs.getInt("SEX", 0);
    }

    /**
     * Stored as a float and widened to double on return, with 55 returned only while the key has
     * never been written.
     */
    public double getTargetWeight() {
        return prefs.getFloat("TARGET_WEIGHT", 55);
    }

    public int getThemeColorType() {
        return prefs.getInt("ThemeColorType", 4);
    }

    public boolean isToneReminderSwitch() {
        return prefs.getBoolean("TONE_REMINDER_SWITCH", true);
    }

    public String getUid() {
        return prefs.getString("UID", "");
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public int getUserType() {
        return prefs.getInt("USER_TYPE", 0);
    }

    public float getWeight() {
        return prefs.getFloat("WEIGHT", 0.0f);
    }

    /**
     * Under a Japanese locale this always returns 0, whatever setWeightUnit stored. For example,
     * after setWeightUnit(1) it returns 0 on a "ja" device and 1 elsewhere.
     */
    public int getWeightUnit() {
        if (context != null && context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            return 0;
        }
        return prefs.getInt("WEIGHT_UNIT", 0);
    }

    public void setHeight(float val) {
        // commit() writes to disk synchronously on the calling thread, as every setter in this
        // class does, and its success flag is not passed back to the caller.
        prefs.edit().putFloat("HEIGHT", val).commit();
    }

    public void setWeight(float val) {
        prefs.edit().putFloat("WEIGHT", val).commit();
    }

    public void setHeightKgIn(int val) {
        prefs.edit().putInt("HEIGHT_KG_IN", val).commit();
    }

    public void setBirthTimestamp(String val) {
        prefs.edit().putString("BIRTH_TIMESTAMP", val).commit();
    }

    public void setEmail(String val) {
        prefs.edit().putString("EMAIL", val).commit();
    }

    public void setFromLogin(boolean val) {
        prefs.edit().putBoolean("FROM_LOGIN", val).commit();
    }

    public int getCommonDetails() {
        return prefs.getInt("COMMON_DETAILS", 0);
    }

    public void setUserType(int val) {
        prefs.edit().putInt("USER_TYPE", val).commit();
    }

    public void setWeightUnit(int val) {
        prefs.edit().putInt("WEIGHT_UNIT", val).commit();
    }

    public void setSamsungHealthSwitch(boolean val) {
        // The key literal must match the one in isSamsungHealthSwitch character for character, or
        // the setting will not round-trip.
        prefs.edit().putBoolean("SAMSUNG_HEATLH_SWITCH", val).commit();
    }

    public void setPhoneNumber(String val) {
        prefs.edit().putString("phoneNumber", val).commit();
    }

    public boolean isFromLogin() {
        return prefs.getBoolean("FROM_LOGIN", false);
    }

    public void setUid(String val) {
        prefs.edit().putString("UID", val).commit();
    }

    public void setUsername(String val) {
        prefs.edit().putString("username", val).commit();
    }

    /**
     * Mirrors getWeightUnit: a Japanese locale always yields 1, and 1 is also the default when
     * nothing is stored.
     */
    public int getHeightKgIn() {
        if (context != null && context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            return 1;
        }
        return prefs.getInt("HEIGHT_KG_IN", 1);
    }

    public String getImgUrl() {
        // The default applies only while the key is absent. reset() writes "", so after a reset
        // this returns "" and not the avatar default.
        return prefs.getString("IMG_URL", "family_img_avatar_female");
    }

    public boolean isSamsungHealthSwitch() {
        return prefs.getBoolean("SAMSUNG_HEATLH_SWITCH", false);
    }

    /**
     * Maps the current language tag to a numeric string. For example, "ja" gives "3" and "zh-TW"
     * gives "10". Tags not listed, including "zh-HK", fall to "0", the same value as "zh".
     */
    public String getLanguageCode() {
        String language = ScaleDataHelper.getCurrentLanguage(context);
        Logger.debug("====str:" + language);
        switch (language) {
            case "zh-TW":
                return "10";
            case "zh":
                return "0";
            case "en":
                return "1";
            case "ja":
                return "3";
            case "ko":
                return "9";
            case "fr":
                return "4";
            case "de":
                return "2";
            case "es":
                return "5";
            case "it":
                return "6";
            case "ru":
                return "7";
            case "pt":
                return "8";
            case "ar":
                return "11";
            case "pl":
                return "12";
            case "hu":
                return "13";
            case "cs":
                return "14";
            default:
                return "0";
        }
    }

    public String getLanguage() {
        // A stored LANGUAGE value wins. Otherwise the display name is derived from the current
        // locale on every call, so once setLanguage has run, later locale changes no longer show
        // here.
        return prefs.getString("LANGUAGE", getLanguageName());
    }

    /**
     * Both "zh-TW" and "zh-HK" map to the traditional-Chinese label, and any tag not listed yields
     * "English".
     */
    public String getLanguageName() {
        switch (ScaleDataHelper.getCurrentLanguage(context)) {
            case "zh-TW":
            case "zh-HK":
                return "中文(繁體)";
            case "zh":
                return "中文(简体)";
            case "en":
                return "English";
            case "ja":
                return "日本語";
            case "ko":
                return "한국어";
            case "de":
                return "Deutsch";
            case "fr":
                return "Français";
            case "es":
                return "Español";
            case "it":
                return "Italiano";
            case "ru":
                return "Русский";
            case "pt":
                return "Português";
            case "ar":
                return "عربى";
            case "pl":
                return "Polskie";
            case "hu":
                return "Magyar";
            case "cs":
                return "čeština";
            default:
                return "English";

        }
    }

    public int getLastVersionCode() {
        return prefs.getInt("LastVersionCode", 0);
    }

    public boolean isLoginStatus() {
        return prefs.getBoolean("LOGIN_STATUS", false);
    }

    public String getMainUserId() {
        return prefs.getString("MAIN_USER_ID", "");
    }

    public String getNickname() {
        return prefs.getString("NICKNAME", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setCommonDetails(int val) {
        prefs.edit().putInt("COMMON_DETAILS", val).commit();
    }

    public void setGroup(int val) {
        prefs.edit().putInt("GROUP", val).commit();
    }

    public void setUidBaby(String val) {
        prefs.edit().putString("UID_BABY", val).commit();
    }

    public void setHeightUnit(int val) {
        prefs.edit().putInt("HEIGHT_UNIT", val).commit();
    }

    public void setLauncher(boolean val) {
        prefs.edit().putBoolean("LAUNCHER", val).commit();
    }

    public void setImgUrl(String val) {
        prefs.edit().putString("IMG_URL", val).commit();
    }

    public void setLanguage(String val) {
        prefs.edit().putString("LANGUAGE", val).commit();
    }

    public void setMainUserId(String val) {
        prefs.edit().putString("MAIN_USER_ID", val).commit();
    }

    public String getEmail() {
        return prefs.getString("EMAIL", "");
    }

    public void setPassword(String val) {
        prefs.edit().putString("password", val).commit();
    }

    public boolean isLauncher() {
        return prefs.getBoolean("LAUNCHER", true);
    }

    public void setToken(String val) {
        prefs.edit().putString("token", val).commit();
    }

    public int getGroup() {
        return prefs.getInt("GROUP", 0);
    }

    /**
     * The 168.0 default applies only to a missing key. reset() stores 0, so afterwards this
     * returns 0.
     */
    public float getHeight() {
        return prefs.getFloat("HEIGHT", 168.0f);
    }

    public String getThirdPartyFacebook() {
        return prefs.getString("THIRD_PARTY_FACEBOOK", "");
    }

    public String getThirdPartyLinkedin() {
        return prefs.getString("THIRD_PARTY_LINKEDIN", "");
    }

    public int getAge() {
        return prefs.getInt("AGE", 24);
    }

    public void setFirstHome(boolean val) {
        prefs.edit().putBoolean("FIRST_HOME", val).commit();
    }

    public String getUidBaby() {
        return prefs.getString("UID_BABY", "");
    }

    public void setSex(int val) {
        prefs.edit().putInt("SEX", val).commit();
    }

    public void setBindDevice(boolean val) {
        prefs.edit().putBoolean("BIND_DEVICE", val).commit();
    }

    public void setLoginStatus(boolean val) {
        prefs.edit().putBoolean("LOGIN_STATUS", val).commit();
    }

    public void setNickname(String val) {
        prefs.edit().putString("NICKNAME", val).commit();
    }

    public boolean isFirstEditAfterRegister() {
        return prefs.getBoolean("FIRST_EDIT_AFTER_REGISTER", false);
    }

    public void setToneReminderSwitch(boolean val) {
        prefs.edit().putBoolean("TONE_REMINDER_SWITCH", val).commit();
    }

    public void setThirdPartyLinkedin(String val) {
        prefs.edit().putString("THIRD_PARTY_LINKEDIN", val).commit();
    }

    public void setEditWeightOrUpperScale(boolean val) {
        prefs.edit().putBoolean("EDIT_WEIGHT_OR_UPPER_SCALE", val).commit();
    }

    public void setFirstEditAfterRegister(boolean val) {
        prefs.edit().putBoolean("FIRST_EDIT_AFTER_REGISTER", val).commit();
    }

    public String getAppPrefixId() {
        return prefs.getString("APP_PREFIX_ID", "");
    }

    public void setScaleDeviceType(int val) {
        prefs.edit().putInt("SCALE_DEVICE_TYPE", val).commit();
    }

    public boolean isBindDevicePageFirst() {
        return prefs.getBoolean("BindDevicePageFirst", false);
    }

    public void setThemeColorType(int val) {
        prefs.edit().putInt("ThemeColorType", val).commit();
    }

    public boolean isEditWeightOrUpperScale() {
        return prefs.getBoolean("EDIT_WEIGHT_OR_UPPER_SCALE", false);
    }

    public void setRemindConfigWiFiState(boolean val) {
        prefs.edit().putBoolean("RemindConfigWiFiState", val).commit();
    }

    public void setBindDevicePageFirst(boolean val) {
        prefs.edit().putBoolean("BindDevicePageFirst", val).commit();
    }

    public void setAppPrefixId(String val) {
        prefs.edit().putString("APP_PREFIX_ID", val).commit();
    }

    /**
     * Overwrites the account and profile keys with fixed values instead of removing them. Getters
     * therefore return these written values rather than their own defaults. Keys not listed, such
     * as LANGUAGE, ThemeColorType, SCALE_DEVICE_TYPE and GROUP, keep their values.
     */
    public void reset() {
        setUid("");
        setUidBaby("");
        setPhoneNumber("");
        setPassword("");
        setUsername("");
        setNickname("");
        setEmail("");


        setUid("");
        setHeight(0);
        setTargetWeight(0);
        setBirthTimestamp("");
        setSex(0);
        setAge(0);
        setWeightUnit(0);
        setHeightUnit(0);
        setImgUrl("");
        setAutoUpdate(false);
        setToken("");
        setMainUserId("");
        // FROM_LOGIN is set to true even though LOGIN_STATUS is cleared further down.
        setFromLogin(true);
        setFirstHome(false);
        setBindDevice(false);
        setLoginStatus(false);
        setCompareWeight(0f);
        setCommonDetails(0);
        // isLauncher defaults to true, but this explicit false means it reads false after a reset.
        setLauncher(false);
        setWeight(0);
        // Restores HEIGHT_KG_IN to 1, the same value getHeightKgIn falls back to.
        setHeightKgIn(1);
        setToneReminderSwitch(true);
        setFirstEditAfterRegister(false);

    }

    /**
     * Narrowed to float before storing, so doubles lose precision beyond float range.
     * getTargetWeight widens the value back to double.
     */
    public void setTargetWeight(double weightKg) {
        prefs.edit().putFloat("TARGET_WEIGHT", (float) weightKg).commit();
    }

    // 设置比较体重
    public void setCompareWeight(float weightKg) {
        prefs.edit().putFloat("COMPARE_WEIGHT", weightKg).commit();
    }

    public void setAutoUpdate(boolean val) {
        prefs.edit().putBoolean("AUTO_UPDATE", val).commit();
    }

    public void setAge(int val) {
        prefs.edit().putInt("AGE", val).commit();
    }

    public void setThirdPartyFacebook(String val) {
        prefs.edit().putString("THIRD_PARTY_FACEBOOK", val).commit();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("FIRST_LAUNCH", false);
    }

    public boolean isFirstLogin() {
        return prefs.getBoolean("FIRST_LOGIN", true);
    }

    public void setFirstLogin(boolean val) {
        prefs.edit().putBoolean("FIRST_LOGIN", val).commit();
    }

    public boolean isLoginWarnShown() {
        return prefs.getBoolean("LOGIN_WARN_SHOWN", false);
    }

    public void setAutoLogin(boolean val) {
        prefs.edit().putBoolean("AUTO_LOGIN", val).commit();
    }

    public void setThirdPartyLogin(boolean val) {
        prefs.edit().putBoolean("THIRD_PARTY_LOGIN", val).commit();
    }

    public void setUserSynced(boolean val) {
        prefs.edit().putBoolean("USER_SYNCED", val).commit();
    }

    /**
     * A null or empty list stores null under the tag, which SharedPreferences treats as removing
     * the key. loadList then returns null, not an empty list.
     */
    public <T> void saveList(String tag, List<T> datalist) {
        if (null == datalist || datalist.size() <= 0)
            prefs.edit().putString(tag, null).commit();
        else {
            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(datalist);
            prefs.edit().putString(tag, strJson).commit();
        }
    }

    /**
     * The array class lets Gson recover the element type that generics erase. The result is null
     * when the tag is absent or empty; otherwise it is a new, growable ArrayList.
     */
    public <T> List<T> loadList(String tag, Class<T[]> clazz) {
        List<T> datalist = null;
        String strJson = prefs.getString(tag, null);
        Gson gson = new Gson();
        if (null != strJson && !TextUtils.isEmpty(strJson)) {
            // Malformed JSON makes Gson throw, and that exception is not caught here, so it
            // reaches the caller.
            T[] datas = gson.fromJson(strJson, clazz);
            if (null != datas) {
                List<T> datalistTemp = Arrays.asList(datas);
                //Arrays.asList返回的list类型是固定长度，此类型List调用add方法时候会抛出异常。UnsupportedOperationException
                //故需要重新new一个list
                datalist = new ArrayList<>(datalistTemp);
            }
        }
        return datalist;
    }
}
