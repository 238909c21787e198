/*
 * Finishes binding a WiFi body-fat scale after network setup. queryWifiScaleInfo looks up the
 * scale's registration by SN, fills a DeviceInfo from it and hands it to saveWifiGroup, which
 * submits it to the server. When the server accepts it, the flow shows success, may add a heart
 * entry to the saved home menu and records analytics events. Failed lookups, rejected saves and
 * network errors end in jumpToFailed, which opens a failure screen in AP mode or otherwise posts a
 * failure event on EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.wifi.WifiAdaptingFailedActivity;
import com.dornenex.sinohealth.business.wifi.WifiAdaptingSuccessActivity;
import com.dornenex.sinohealth.business.wifi.WifiBleConfigFailureActivity;
import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.entity.WifiAdaptSuccessBean;
import com.dornenex.sinohealth.entity.WifiGetRegisterInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WifiAdaptingController {

    /**
     * Used for API calls, settings, string resources and the intents this class builds.
     */
    public Context context;
    /**
     * Set by jumpToSuccess so the success event and screen appear at most once; nothing in this
     * class clears it, so a new attempt needs a new controller.
     */
    public boolean successJumped = false;

    public WifiAdaptingController(Context context) {
        this.context = context;
        this.successJumped = false;
    }

    /**
     * 查询wifi体脂秤信息
     *
     * @param sn                  设备SN码
     * @param wifiScaleApConnMode 是否是wif配置 true->wifi配置;false->非wifi配置
     */
    public void queryWifiScaleInfo(final String sn, final boolean wifiScaleApConnMode, final DeviceSession deviceSession, final String ssid) {
        Logger.debug("------------ snCode = " + sn);
        // Both results arrive later through the callback, and this method returns before either.
        ApiClient.getInstance().getRegisterInfo(sn, context, new NetCallback() {
            @Override
            public void onSuccess(ApiResult<String> response) {
                WifiGetRegisterInfoBean registerInfoBean;

                // A null response takes neither path, so no success or failure screen follows.
                if (response != null) {
                    registerInfoBean =
                            JsonUtils.fromJson(response.getBody(),
                                    WifiGetRegisterInfoBean.class);
                    if (null != registerInfoBean) {
                        Logger.debug("------------ onSuccess registerInfoBean = " + registerInfoBean.toString());
                        int code = registerInfoBean.getCode();
                        // Code 200 with no obj also ends without a jump.
                        if (code == 200) {
                            WifiGetRegisterInfoBean.ObjBean obj = registerInfoBean.getObj();
                            if (obj != null) {
                                AppSettings appSettings = AppSettings.getInstance(context);
                                String email = appSettings.getEmail();
                                String uid = appSettings.getUid();
                                String name = obj.getName();
                                long tweId = obj.getTweId();
                                String scaleSn = obj.getSn();
                                String mac;
                                // For a WiFi-BLE scale the MAC comes from the live device session;
                                // otherwise the server's registered MAC is used.
                                if (deviceSession != null && DeviceTypeChecker.isWifiBle(deviceSession.getDeviceType())) {
                                    mac = deviceSession.getAddress();
                                } else {
                                    mac = obj.getMac();
                                }
                                long createTime = obj.getCreateTime();
                                String hardwareVersion = obj.getHardwareVersion();
                                DeviceInfo deviceInfo;

                                // All six values must be present; ssid is not checked and may be
                                // stored as null.
                                if (email != null && uid != null && name != null
                                        && scaleSn != null && mac != null
                                        && hardwareVersion != null) {
                                    // An existing local record for this MAC is reused and
                                    // overwritten field by field; otherwise a new record is
                                    // filled.
                                    deviceInfo = NationalEnergyDbManager.getDeviceInfoByAddress(mac);
                                    if (null == deviceInfo) {
                                        deviceInfo =
                                                new DeviceInfo();
                                    } else {
                                        Logger.info("蓝牙已经有绑定该称了");
                                    }
                                    deviceInfo.setUid(uid);
                                    deviceInfo.setAddress(mac);
                                    // Numeric server values are stored as decimal strings, so a
                                    // tweId of 42 becomes "42".
                                    deviceInfo.setCreateTime(String.valueOf(createTime));
                                    deviceInfo.setEmail(email);
                                    deviceInfo.setName(name);
                                    deviceInfo.setSn(scaleSn);
                                    deviceInfo.setSsid(ssid);
                                    deviceInfo.setTweId(String.valueOf(tweId));
                                    //  如果是wifi蓝牙配对
                                    if (deviceSession != null && DeviceTypeChecker.isWifiBle(deviceSession.getDeviceType())) {
                                        deviceInfo.setScaleType(DeviceType.toScaleType(deviceSession.getDeviceType()));
                                    } else {
                                        //  wifi 配网
                                        int scaleType = SnParser.getScaleKind(scaleSn);
                                        // SN kind 3 gives "XHWifi Scale"; kind 2 and every other
                                        // value give "HFWifi Scale".
                                        if (scaleType == 2) {
                                            deviceInfo.setScaleType("HFWifi Scale");
                                        } else if (scaleType == 3) {
                                            deviceInfo.setScaleType("XHWifi Scale");
                                        } else {
                                            deviceInfo.setScaleType("HFWifi Scale");
                                        }
                                    }
                                    Logger.info("绑定成功");
                                    // The server's answer in saveWifiGroup decides success, not
                                    // this step.
                                    saveWifiGroup(deviceInfo, wifiScaleApConnMode);
                                } else {
                                    Logger.info("queryWifiScaleInfo -> onSuccess(): email or others is null");
                                    jumpToFailed(wifiScaleApConnMode, sn, ssid);
                                }
                            }
                        } else if (code == 4055) {
                            // Code 4055 is the answer for no registration found; any code other
                            // than 200 and 4055 ends without a jump.
                            Logger.debug("------------ onSuccess registerInfoBean = 未查询到配网信息");
                            Logger.info("queryWifiScaleInfo->onSuccess(): RET_CODE_WIFI_GET_REGISTER_INFO_FAILED");
                            jumpToFailed(wifiScaleApConnMode, sn, ssid);
                        }
                    } else {
                        Logger.info("queryWifiScaleInfo->onSuccess(): registerInfoBean is null");
                        jumpToFailed(wifiScaleApConnMode, sn, ssid);
                    }
                }
            }

            @Override
            public void onError(ApiResult<String> response) {
                // response.getError() must be non-null here, since its message is read right
                // after.
                super.onError(response);
                Logger.debug("------------ onError  response = " + response.getError().getMessage());
                Logger.info("*****response-->" + response.getError().getMessage());
                jumpToFailed(wifiScaleApConnMode, sn, ssid);
            }
        });
    }

    /**
     * 保存wifi分组信息
     */
    public final void saveWifiGroup(final DeviceInfo deviceInfo, final boolean wifiScaleApConnMode) {
        Logger.debug("------------ saveWifiGroup deviceInfo = " + deviceInfo.toString());
        ApiClient.getInstance().saveWifiGroup(deviceInfo, context, new NetCallback() {
            @Override
            public void onSuccess(ApiResult<String> response) {
                // Assumes a non-null body, since its string form is what gets parsed below.
                Logger.debug("------------ saveWifiGroup response.body() = " + response.getBody().toString()
                        + " response = " + response.getRawResponse());
                ComMsgCode comMsgCode =
                        JsonUtils.fromJson(response.getBody().toString(),
                                ComMsgCode.class);
                // Only a parsed reply with code 200 counts as saved; anything else, including an
                // unparseable body, goes to the failure path.
                if ((null != comMsgCode) && comMsgCode.getCode() == 200) {
                    Logger.debug("------------ saveWifiGroup comMsgCode = " + comMsgCode.toString());
                    deviceInfo.setFlag(1);
                    // The device list is refreshed from the server only for a logged-in user.
                    if (AppSettings.getInstance().isLoginStatus()) {
                        //  先更新设备列表
                        ScaleDataHelper.fetchDeviceList(context, AppSettings.getInstance());
                    }
                    // Success is signalled before the menu update and the analytics events below.
                    jumpToSuccess();

                    addHeartMenuItem();
                    //  统计
                    reportEvent("ST16");
                    // Names are matched as lowercase substrings, so "CF387-A" records ST46, and a
                    // name containing both models records only ST46.
                    if (deviceInfo.getName().toLowerCase().contains("cf387")) {
                        reportEvent("ST46");
                    } else if (deviceInfo.getName().toLowerCase().contains("cf377")) {
                        reportEvent("ST47");
                    }

                } else {
                    Logger.debug("------------ saveWifiGroup 接口失败了 跳失败页面 = ");
                    jumpToFailed(wifiScaleApConnMode, deviceInfo.getSn(), deviceInfo.getSsid());
                }
            }

            @Override
            public void onError(ApiResult<String> response) {
                super.onError(response);
                Logger.debug("------------ saveWifiGroup onError 跳失败页面 = ");
                Logger.info("*****response-->" + response.getError().getMessage());
                jumpToFailed(wifiScaleApConnMode, deviceInfo.getSn(), deviceInfo.getSsid());
            }
        });
    }

    /**
     * Reports a Umeng analytics event.
     *
     * @param id 事件id
     */
    public final void reportEvent(String id) {
        MobclickAgent.onEvent(context, id);
    }

    public void jumpToFailed(boolean wifiScaleApConnMode, String sn, String ssid) {
        // In AP mode a failure screen is opened; otherwise only an EventBus event is posted and no
        // screen starts.
        if (wifiScaleApConnMode) {
            // The SSID is saved before either failure screen starts.
            WifiHintHelper.saveSsid(ssid);
            // Config mode 2 gets the BLE configuration failure screen, and any other mode gets the
            // WiFi adapting failure screen.
            if (WifiHintHelper.getConfigMode() == 2) {
                Intent intent = new Intent(context,
                        WifiBleConfigFailureActivity.class);
                //  传递参数 sn
                intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
                ActivityLauncher.start(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
            } else {
                // wifi 流程进入失败页面
                Intent intent = new Intent(context,
                        WifiAdaptingFailedActivity.class);
                //  传递参数 sn
                intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn);
                ActivityLauncher.start(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
            }
        } else {
            // The failure event reuses WifiAdaptSuccessBean and is told apart from success by code
            // 5004 against 5003.
            WifiAdaptSuccessBean wifiAdaptFailureBean = new WifiAdaptSuccessBean();
            // 跳失败页面
            wifiAdaptFailureBean.setCode(5004);
            // 失败的描述
            wifiAdaptFailureBean.setData("MSG_WIFI_CONFIG_FAILED");
            // 发送订阅事件出去
            EventBus.getDefault().post(wifiAdaptFailureBean);
            Logger.debug("jumpToFailed(): not in AP mode, no need to jump wifi adapting failed activity");
        }
    }

    /**
     * 体脂秤设备信息保存成功
     * 跳转到成功页面
     */
    public final void jumpToSuccess() {
        // Calls after the first do nothing.
        if (!successJumped) {
            successJumped = true;
            // success
            WifiAdaptSuccessBean wifiAdaptSuccessBean = new WifiAdaptSuccessBean();
            // 跳转数据
            wifiAdaptSuccessBean.setCode(5003);
            // 描述
            wifiAdaptSuccessBean.setData("MSG_WIFI_CONFIG_OK");
            // 发送订阅事件出去
            EventBus.getDefault().post(wifiAdaptSuccessBean);

            // The success screen starts after subscribers receive the 5003 event.
            Intent intent = new Intent(context, WifiAdaptingSuccessActivity.class);
            ActivityLauncher.start(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
        }
    }

    //  Adds the heart item to the saved main menu when it is missing
    public final void addHeartMenuItem() {
        // The menu list is stored per main user; for example, user id 7 reads and writes key
        // "obj_7".
        AppSettings appSettings = AppSettings.getInstance(context);
        List<MainInterfaceItem> mainInterfaceItemList = appSettings.loadList("obj_" + appSettings.getMainUserId(),
                MainInterfaceItem[].class);
        boolean hasHeartItem = false;
        // A missing or empty list is left alone, so no heart entry is created from nothing.
        if ((null != mainInterfaceItemList) && (mainInterfaceItemList.size() > 0)) {
            for (int i = 0; i < mainInterfaceItemList.size(); i++) {
                if (mainInterfaceItemList.get(i).getName().equals(context.getString(R.string.heart_name))) {
                    hasHeartItem = true;
                }
            }
            // The heart entry is added only when ScaleDataHelper.hasListedScaleName() also holds.
            if (!hasHeartItem && ScaleDataHelper.hasListedScaleName()) {
                MainInterfaceItem heartItem = new MainInterfaceItem();
                heartItem.setId(17);
                heartItem.setName(context.getString(R.string.heart_name));
                heartItem.setImgId(R.mipmap.home_ic_heart);
                heartItem.setBodyId(17);
                heartItem.setTag(0);
                // Inserted at index 1, in second place; the non-empty check above keeps that index
                // valid.
                mainInterfaceItemList.add(1, heartItem);
                //  save it
                appSettings.saveList("obj_" + appSettings.getMainUserId(),
                        mainInterfaceItemList);
            }
        }
    }
}
