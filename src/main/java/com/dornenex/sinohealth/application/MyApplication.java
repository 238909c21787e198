package com.dornenex.sinohealth.application;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.NationalEnergyDbManager;

/**
 * The Application the manifest names. onCreate opens the database, the settings and analytics
 * before the first screen.
 */
public class MyApplication extends Application {

    /**
     * Settings of the app variant, plain static fields so each branch can be reached by setting them:
     * appMode 0 = Bluetooth scales only, 1 = Wi-Fi scale account mode (server data, socket, local data wiped on start);
     * wifiScaleMode 0 = no Wi-Fi scale data pull, 1 = pull-to-refresh fetches the Wi-Fi scale data;
     * runMode 0 = add a device over BLE directly, 1 = choose the device type first (Wi-Fi scales shown by SN);
     * appType 0 = devices without SN, 1 = devices carry SN and tweId;
     * bluetoothInitialized / bluetoothWarmedUp: the one-time Bluetooth warm-up of the bind screen / weigh-in popup has run.
     */
    public static int appMode = 0;
    public static int wifiScaleMode = 0;
    public static int runMode = 0;
    public static int appType = 0;
    public static boolean bluetoothInitialized = false;
    public static boolean bluetoothWarmedUp = false;

    private static MyApplication instance;
    private static Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NationalEnergyDbManager.init(this);
        // The settings are built on this Application's context.
        AppSettings.instance = new AppSettings(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        Logger.info("MyApplication onCreate()");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
