/*
 * Runs a 30-second Bluetooth search for a scale, with a rotating scan image and a countdown ring,
 * and shows the live weight while it searches. onPostCreate builds the scale client and starts
 * both the search and the timer. Ticks from the ring reach updateDigitalAnimate through EventBus.
 * A completed heart-rate measurement is kept in mbodyDataModel and leads to a Wi-Fi setup dialog
 * or a save prompt. Saving stores the device locally, uploading it first when logged in, records
 * the weight, patches the home item list and may open MainActivity. A manual weight entry path
 * uses request code 1101.
 */
package com.dornenex.sinohealth.ui.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.business.mine.binddevice.BindDeviceWiFiLockSelectConfigNetDialog;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.DeviceInfoEntity;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.view.CircleTextProgressbar;
import com.peng.ppscale.business.ble.BleOptions;
import com.peng.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.AppSessionManager;
import unnamed.BleScaleClient;
import unnamed.DateUtils;
import unnamed.DeviceSession;
import unnamed.DialogHelper;
import unnamed.GenderMapper;
import unnamed.HeartRateCallback;
import unnamed.JsonUtils;
import unnamed.ActivityNavigator;
import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.MeasureCallbackSet;
import unnamed.MeasurementBase;
import unnamed.NationalEnergyDbManager;
import unnamed.NetCallback;
import unnamed.PeopleMeasurement;
import unnamed.ResourceProvider;
import unnamed.ScaleDataHelper;
import unnamed.ScaleInfoCallback;
import unnamed.ScaleNameRegistry;
import unnamed.ScaleTypeChecker;
import unnamed.NetworkUtils;
import unnamed.Logger;
import unnamed.WifiHintHelper;

public class BindNewDeviceActivity extends BaseActivity {


    @BindView(value = R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(value = R.id.tv_tab_et)
    public TextView tv_tab_et;

    /**
     * Tapping this frame stops the scan and opens manual weight entry instead.
     */
    @BindView(value = R.id.bind_device_id_manual_record)
    public FrameLayout mManualRecordView;

    @BindView(value = R.id.tv_title)
    public TextView tvTitle;

    @BindView(value = R.id.iv_title_share)
    public ImageView ivTitleShare;

    @BindView(value = R.id.tv_scan_context)
    public TextView tvScanContext;

    /**
     * Target of the rotation animation; startAnim and stopAnim both tolerate it being unbound.
     */
    @BindView(value = R.id.iv_scan_anime)
    public ImageView ivScanAnim;
    /**
     * Built once in startSearch from onPostCreate. onStop and the timeout dialog use it without a
     * null check, so they rely on that having run first.
     */
    public BleScaleClient ppScale;
    /**
     * Last measurement whose heart-rate phase ended. The save prompt and the Wi-Fi dialog read it
     * later instead of taking it as an argument.
     */
    public PeopleMeasurement mbodyDataModel;

    /**
     * Rotation loaded in initData and shared by startAnim and stopAnim.
     */
    public Animation operatingAnim;

    /**
     * When true, the tab text and enterActivity send the user on to MainActivity. The Wi-Fi
     * network option clears it so that WifiConfigActivity becomes the next screen.
     */
    public boolean isStepOne;

    /**
     * Written by the save paths and read again inside the asynchronous upload callbacks.
     */
    public DeviceInfo deviceInfo;
    /**
     * Countdown length in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
     */
    public final int SCAN_DURATION_MS = 30 * 1000;
    @BindView(value = R.id.customCountDownView)
    public CircleTextProgressbar customCountDownView;
    /**
     * Copied from the FLAG_ADD_NEW_FIRST_LAUNCH extra; a value of 1 forces the first-run layout.
     */
    public int firstLaunchFlag = 0;
    /**
     * Created lazily and reused for every completed measurement, so only one Wi-Fi dialog instance
     * exists.
     */
    public BindDeviceWiFiLockSelectConfigNetDialog configWifiDialog;

    @Override
    public void initData() {
        // Decides between the first-run layout, which has no back arrow and shows a switch tab,
        // and the normal layout with a back arrow.
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);

        boolean loginFirst = settingManager.isFirstLogin();
        if (firstLaunchFlag == 1 || loginFirst) {
            // Clears the first-login setting here, so the first-run layout appears only once
            // unless the intent flag asks for it again.
            settingManager.setFirstLogin(false);
            iv_Left.setVisibility(View.GONE);
            isStepOne = true;
            tv_tab_et.setVisibility(View.VISIBLE);
            tv_tab_et.setText(R.string.bindSwitch);
        } else {
            iv_Left.setVisibility(View.VISIBLE);
            tv_tab_et.setVisibility(View.GONE);
            // Outside first run, BIND_SCALE alone decides whether a successful save jumps to
            // MainActivity.
            isStepOne = getIntent().getBooleanExtra("BIND_SCALE", false);
        }
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // cycle.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());

        // Shows zero weight in the user's unit until the scale reports a reading.
        tvScanContext.setText(ScaleDataHelper.formatWeight(settingManager, 0.0));

        // MyApplication.bluetoothInitialized is static and is set before the warm-up, so later
        // instances in the same process skip this block.
        if (!MyApplication.bluetoothInitialized) {
            MyApplication.bluetoothInitialized = true;
            // Warm up the Bluetooth adapter once per process before the first real scan
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter.startLeScan(null);
            bluetoothAdapter.stopLeScan(null);
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
            bluetoothAdapter.cancelDiscovery();
        }

    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvTitle.setText(R.string.bind_new_devices_title);
        ivTitleShare.setVisibility(View.GONE);
        ivScanAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ResourceProvider.getInstance(context).loadInto(ivScanAnim);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_new_devices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 1101 matches the request made by the manual-record click.
        if (requestCode == 1101) {
            switch (resultCode) {
                case RESULT_OK:
                    double weightValue = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0.0);
                    // A zero or negative entry returns early. The search and timer were already
                    // stopped by the click and stay stopped.
                    if (weightValue <= 0) {
                        return;
                    }
                    // Stores the typed weight with the source label Manual, then closes this
                    // screen together with the binding and settings screens.
                    ScaleDataHelper.saveWeightFromScale(context, "Manual", settingManager, weightValue);

                    this.finish();
                    //添加称重页面的清理
                    AppSessionManager appSessionManager = AppSessionManager.getInstance();
                    appSessionManager.finishActivity(BindingDeviceActivity.class);
                    if (appSessionManager.hasActivity(SettingActivity.class)) {
                        appSessionManager.finishActivity(SettingActivity.class);
                    }
                    break;
                // Any other result, such as the user cancelling the entry, resumes scanning and
                // the countdown.
                default:
                    startSearchDevice();  //重新搜设备
                    break;
            }

        }
    }

    @OnClick(value = {R.id.iv_Left, R.id.tv_tab_et, R.id.bind_device_id_manual_record})
    public void onClicked(View v) {
        switch (v.getId()) {
            // The search and timer stop first so that a timeout dialog cannot fire while the entry
            // screen is open.
            case R.id.bind_device_id_manual_record:
                if (ppScale != null) {
                    ppScale.stopSearch();
                }
                stopTimer();
                Intent intent = new Intent(context, WeightEditDialogActivity.class);
                startActivityForResult(intent, 1101);

                break;
            case R.id.iv_Left:
                ActivityNavigator.back(BindNewDeviceActivity.this);
                // ST13, ST14 and the other ST codes are passed to clickEventCallBack from the base
                // class.
                clickEventCallBack("ST14");
                break;
            case R.id.tv_tab_et:
                // Leaving for MainActivity happens only on first run; ST13 is still sent in every
                // case.
                if (isStepOne) {
                    Intent intentMain = new Intent(BindNewDeviceActivity.this, MainActivity.class);
                    intentMain.putExtra("isNoUserInfo", true);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentMain);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
                clickEventCallBack("ST13");
                break;
        }
    }


    @Override
    public void onDestroy() {
        // The EventBus registration from initView is released here so the bus stops delivering
        // CountdownEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
        dismissDialog();
        super.onDestroy();
    }


    /**
     * Sets the listener and the 30 s duration, then starts the ring from the beginning.
     * reStartTimer depends on this having run once.
     */
    public void startTimer() {
        if (customCountDownView != null) {
            customCountDownView.setCountdownProgressListener(2, progressListener);
            customCountDownView.setTimeMillis(SCAN_DURATION_MS);
            customCountDownView.reStart();
        }
        startAnim();
    }

    /**
     * Stops both the countdown ring and the rotation, so the timeout at zero cannot fire.
     */
    public void stopTimer() {
        if (customCountDownView != null) {
            customCountDownView.stop();
        }
        stopAnim();
    }

    /**
     * Restarts the ring with the listener and duration that startTimer already set, plus the
     * animation.
     */
    public void reStartTimer() {
        if (customCountDownView != null) {
            customCountDownView.reStart();
        }
        startAnim();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clickEventCallBack("ST14");
    }

    private void startAnim() {
        if (ivScanAnim != null) {
            if (operatingAnim != null) {
                ivScanAnim.startAnimation(operatingAnim);
            } else {
                ivScanAnim.setAnimation(operatingAnim);
                ivScanAnim.startAnimation(operatingAnim);
            }
        }
    }

    /**
     * Cancels the rotation and detaches it from the view, so the image stops turning at once.
     */
    private void stopAnim() {
        if (operatingAnim != null) {
            operatingAnim.cancel();
            if (ivScanAnim != null) {
                ivScanAnim.setAnimation(null);
            }
        }
    }


    /**
     * Posts each tick to EventBus instead of touching views directly. onEvent then handles it on
     * the main thread whatever thread the ring reports from.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int stage, int secondsLeft) {
            CountdownEvent countdownEvent = new CountdownEvent();
            countdownEvent.stage = stage;
            countdownEvent.secondsLeft = secondsLeft;
            EventBus.getDefault().post(countdownEvent);
        }
    };

    /**
     * The first search starts here, after onCreate and its init hooks have run. That is what
     * creates ppScale.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CountdownEvent event) {
        if (event != null) {
            updateDigitalAnimate(event.stage, event.secondsLeft);
        }
    }


    /**
     * For stage 2 the label shows the remaining seconds, for example 12 becomes "12s". At zero the
     * timer stops and a retry dialog appears.
     */
    private void updateDigitalAnimate(int stage, int secondsLeft) {

        if (stage == 2) {
            if (customCountDownView != null) {
                customCountDownView.setText(secondsLeft + "s");
            }

        }
        if (secondsLeft == 0) {
            stopTimer();
            showDialog(getString(R.string.noFindDevice), null, getString(R.string.tautology), new DialogHelper.OnDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Retry restarts the timer and calls startSearch without stopSearch, unlike
                    // startSearchDevice. Decline closes the screen with an exit animation.
                    if (confirm) {
                        reStartTimer();
                        ppScale.startSearch();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * A non-static inner class used only as an EventBus payload between progressListener and
     * onEvent.
     */
    public class CountdownEvent {
        public int stage;
        public int secondsLeft;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // onStop stopped them, so coming back scans and counts down again.
        startSearchDevice();
    }

    /**
     * Stops the scan and the countdown while the screen is hidden. onRestart starts both again.
     */
    @Override
    public void onStop() {
        super.onStop();
        ppScale.stopSearch();
        stopTimer();
    }


    /**
     * Builds two callbacks: live readings update the weight text, and a finished heart-rate phase
     * decides which dialog comes next.
     */
    private MeasureCallbackSet createMeasureCallbacks() {
        MeasureCallbackSet measureCallbacks = new MeasureCallbackSet();

        measureCallbacks.setScaleInfoCallback(new ScaleInfoCallback() {
            @Override
            public void onScaleInfo(MeasurementBase scaleInfo, DeviceSession session) {
                String weightStr = ScaleDataHelper.formatWeightForScale(settingManager, scaleInfo.getWeightKg(), scaleInfo.getScaleName());
                if (weightStr != null && tvScanContext != null) {
                    tvScanContext.setText(weightStr);
                }
            }
        });

        measureCallbacks.setHeartRateCallback(new HeartRateCallback() {
            @Override
            public void onHeartRate(PeopleMeasurement bodyMeasurement, DeviceSession session) {
                // Readings taken before the heart-rate phase ends only log a message. The final
                // weight and dialogs wait for the end flag.
                if (bodyMeasurement.isHeartRateEnd()) {//测量完成
                    String weightStr = ScaleDataHelper.formatWeightForScale(settingManager, bodyMeasurement.getWeightKg(), bodyMeasurement.getScaleName());

                    if (tvScanContext != null) {
                        tvScanContext.setText(weightStr);
                    }

                    // Stored before any dialog opens, because the dialogs read mbodyDataModel when
                    // the user answers.
                    mbodyDataModel = bodyMeasurement;
                    // WifiHintHelper mode 2 with a supported scale type opens the Wi-Fi dialog,
                    // and an unsupported type opens the save prompt. Mode other than 2 with a
                    // supported type opens neither and only stops the timer.
                    if (WifiHintHelper.getMode() == 2 && ScaleTypeChecker.isSupportedType(session.getName())) {
                        showWiFiConfigDialog(weightStr, session);
                    } else if (!ScaleTypeChecker.isSupportedType(session.getName())) {
                        showDialog(session);
                    }

                    // The timer stops so the 30 s timeout cannot also open the no-device dialog.
                    // The BLE search is not stopped here.
                    stopTimer();

                } else {
                    Logger.debug("lockedData() 正在测量心率");
                }
            }
        });

        return measureCallbacks;
    }

    private void showWiFiConfigDialog(String weight, DeviceSession session) {
        if (configWifiDialog == null) {
            configWifiDialog = new BindDeviceWiFiLockSelectConfigNetDialog();
        }
        // Passes the formatted weight to the dialog as its content argument on each call, even
        // when the instance is reused.
        Bundle bundle = new Bundle();
        bundle.putString("content", weight);
        configWifiDialog.setArguments(bundle);
        // Returns when the dialog is already showing, so repeated end-of-measurement callbacks do
        // not show it twice.
        if (configWifiDialog.isVisible()) {
            return;
        }
        configWifiDialog.show(getSupportFragmentManager(), "BindDeviceWiFiLockSelectConfigNetDialog");
        // The listener is attached after show and replaced on each call, so its answers use the
        // latest session.
        configWifiDialog.setOnSelectListener(new BindDeviceWiFiLockSelectConfigNetDialog.OnSelectListener() {
            @Override
            public void onRescan(@NotNull DialogFragment dialog) {
                startSearchDevice();
                dialog.dismiss();
            }

            @Override
            public void onConfigNetwork(@NotNull DialogFragment dialog) {
                dialog.dismiss();
                // Cleared before saving because saveDeviceAndBodyFat ends in enterActivity. With
                // isStepOne false that method does not start MainActivity, even when the logged-in
                // upload finishes later.
                isStepOne = false;
                // save dev info
                //保存设备
                saveDeviceAndBodyFat(session, mbodyDataModel);
                // Stores the scale address for WifiConfigActivity before it opens.
                WifiHintHelper.setAddress(session.getAddress());
                ActivityNavigator.start(BindNewDeviceActivity.this, WifiConfigActivity.class, true);
            }

            // Saves the device and measurement without network setup. enterActivity then decides
            // the next screen.
            @Override
            public void onSaveOnly(@NotNull DialogFragment dialog) {
                saveDeviceAndBodyFat(session, mbodyDataModel);
                dialog.dismiss();
            }
        });
    }

    private BleOptions getBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        // Mode 2 asks the client for the Wi-Fi configuration feature set; every other mode uses
        // the normal set.
        if (WifiHintHelper.getMode() == 2) {
            builder.setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_CONFIG_WIFI);
        } else {
            builder.setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        }

        // Readings arrive in the unit chosen in settings.
        builder.setUnitType(ScaleDataHelper.toPPUnitType(settingManager)); //类型
        return builder.build();
    }

    /**
     * Starts the timer first, then builds a new client with the user profile, callbacks and
     * options and starts scanning.
     */
    private void startSearch() {
        startTimer();
        PPUserModel.Builder userModelBuilder = new PPUserModel.Builder();
        // The stored height is cast to int, so a fractional value is truncated, for example 170.9
        // becomes 170.
        userModelBuilder.setHeight((int) settingManager.getHeight());
        userModelBuilder.setAge(settingManager.getAge());
        userModelBuilder.setSex(GenderMapper.toGender(settingManager.getSex()));
        userModelBuilder.setGroupNum(settingManager.getGroup());
        PPUserModel userModel = userModelBuilder.build();

        BleScaleClient.BleScaleClientBuilder builder = new BleScaleClient.BleScaleClientBuilder(this);
        builder.setMeasureCallbacks(createMeasureCallbacks());
        builder.setBleOptions(getBleOptions());
        builder.setDeviceMacList(null);
        builder.setUserModel(userModel);
        ppScale = builder.build();

        ppScale.startSearch();
    }

    /**
     * Saves through one of two paths: local only when logged out, or saveDevice, which uploads
     * first, when logged in. Both then record the measurement for the current user.
     */
    private void saveDeviceAndBodyFat(DeviceSession session, PeopleMeasurement bodyMeasurement) {


        // For a scale name listed in ScaleNameRegistry, when no special scale name is set, the
        // main user's home list is set to null. updateCache then finds nothing to patch.
        if (!ScaleDataHelper.hasSpecialScaleName() && ScaleNameRegistry.names.indexOf(session.getName()) >= 0) {
            settingManager.saveList("obj_" + settingManager.getMainUserId(), null);
        }

        if (!settingManager.isLoginStatus()) {
            // When logged out the device is looked up by MAC address. A new record is saved with
            // flag 0, and a device that already exists only shows a toast.
            deviceInfo = NationalEnergyDbManager.getDeviceInfoByAddress(session.getAddress());
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo();
                deviceInfo.setUid(settingManager.getUid());
                deviceInfo.setCreateTime("" + DateUtils.now());
                deviceInfo.setEmail(settingManager.getEmail());
                deviceInfo.setName(session.getName());
                deviceInfo.setScaleType(session.getScaleType());
                deviceInfo.setAddress(session.getAddress());
                deviceInfo.setFlag(0);

                NationalEnergyDbManager.saveDeviceInfo(deviceInfo);

                event(session);
            } else {
                //设备已经存在
                Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            }
            // Runs on both logged-out branches, so navigation happens even when the device already
            // existed.
            enterActivity();
        } else {
            saveDevice(session);

        }

        // Runs right after starting the save, so on the logged-in path the weight is recorded
        // before the upload callback returns.
        ScaleDataHelper.recordWeightWithUser(this, bodyMeasurement, settingManager, "", null);


    }

    /**
     * Sends a new device to the server as a one-item JSON list and stores it locally with flag 1
     * or 0 depending on the response. An existing address only shows a toast and navigates.
     */
    private void saveDevice(DeviceSession session) {
        deviceInfo = NationalEnergyDbManager.getDeviceInfoByAddress(session.getAddress());
        if (deviceInfo == null) {
            //设备不存在
            deviceInfo = new DeviceInfo();
            deviceInfo.setUid(settingManager.getUid());
            deviceInfo.setCreateTime("" + DateUtils.now());
            deviceInfo.setEmail(settingManager.getEmail());
            deviceInfo.setName(session.getName());
            deviceInfo.setScaleType(session.getScaleType());
            deviceInfo.setAddress(session.getAddress());

            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setUid(settingManager.getUid());
            deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
            deviceInfoEntity.setEmail(settingManager.getEmail());
            deviceInfoEntity.setScaleType(session.getScaleType());
            deviceInfoEntity.setAddress(session.getAddress());
            deviceInfoEntity.setName(session.getName());

            List<DeviceInfoEntity> deviceInfoEntityList = new ArrayList<>();
            deviceInfoEntityList.add(deviceInfoEntity);


            // The logged-out branch below stores the device directly with flag 0 and no upload.
            if (settingManager.isLoginStatus()) {
                String json = MyApplication.getGson().toJson(deviceInfoEntityList);
                // The loading dialog shows only when a network is available, but the upload is
                // attempted either way.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showLoadingDialog(getString(R.string.dataService));
                }

                // enterActivity runs in the callbacks, so navigation waits for the server answer.
                ApiClient.getInstance().uploadDeviceInfo(json, this, new NetCallback() {
                    @Override
                    public void onSuccess(ApiResult<String> response) {
                        super.onSuccess(response);
                        Logger.info("*****response-->" + response.getBody());//打印一下返回数据
                        closeLoadingDialog();
                        deviceInfo.setFlag(0);
                        //save
                        NationalEnergyDbManager.saveDeviceInfo(deviceInfo);

                        //退出
                        enterActivity();
                    }

                    @Override
                    public void onError(ApiResult<String> response) {
                        closeLoadingDialog();
                        // The error body is parsed as ComMsgCode: code 200 stores flag 1, and a
                        // parse failure or any other code stores flag 0.
                        ComMsgCode comMsgCode = JsonUtils.fromJson(response.getRawString(), ComMsgCode.class);
                        Logger.info("*****comMsgCode-->" + comMsgCode);
                        if (comMsgCode != null && comMsgCode.getCode() == 200) {
                            deviceInfo.setFlag(1);
                        } else {
                            deviceInfo.setFlag(0);
                        }
                        //save
                        NationalEnergyDbManager.saveDeviceInfo(deviceInfo);

                        //退出
                        enterActivity();
                    }
                });
            } else {
                deviceInfo.setFlag(0);
                //save
                NationalEnergyDbManager.saveDeviceInfo(deviceInfo);

                //退出
                enterActivity();
            }
            // Sends the analytics events as soon as the upload starts, without waiting for its
            // result.
            event(session);

        } else {
            //设备已经存在
            Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }

    /**
     * Always sends ST16, and also sends one of ST41 to ST45 when the scale name matches one of the
     * five listed names. Other names send only ST16.
     */
    private void event(DeviceSession session) {
        clickEventCallBack("ST16");
        if (session != null) {
            String deviceName = session.getName();
            switch (deviceName) {
                case "Health Scale":
                    clickEventCallBack("ST41");
                    break;
                case "LFScale":
                    clickEventCallBack("ST42");
                    break;
                case "Energy Scale":
                    clickEventCallBack("ST43");
                    break;
                case "Electronic Scale":
                    clickEventCallBack("ST44");
                    break;
                case "ADORE":
                    clickEventCallBack("ST45");
                    break;
            }
        }
    }

    private void enterActivity() {
        // BIND_SCALE marks the main screen for refresh and posts the UPDATE_ADD_DELETE_USER string
        // event before any navigation.
        boolean isBindScale = getIntent().getBooleanExtra("BIND_SCALE", false);

        if (isBindScale) {
            MainActivity.flagPerson2Main = true;
            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
        }

        //更新 缓存
        updateCache();


        // On first run the main screen opens in a new task; otherwise the screen stays as it is.
        if (isStepOne) {
            Intent intentMain = new Intent();
            intentMain.putExtra("isNoUserInfo", true);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.start(this, MainActivity.class, intentMain, true);
        }

    }

    /**
     * Adds the heart and hold-baby tiles to the main user's saved home list when they are missing
     * and the scale conditions allow them. The list is saved after each addition.
     */
    private void updateCache() {
        //更新内存 缓存
        List<MainInterfaceItem> itemList = settingManager.loadList("obj_" + settingManager.getMainUserId(), MainInterfaceItem[].class);
        // A missing or empty list is left alone. The size check also makes the later insert at
        // index 1 valid.
        if (itemList != null && itemList.size() > 0) {
            boolean hasHeartItem = false;
            boolean hasHoldBabyItem = false;
            // Matches items by their localized display names, so the check follows the current app
            // language.
            for (int j = 0; j < itemList.size(); j++) {
                MainInterfaceItem mainItem = itemList.get(j);
                if (mainItem.getName().equals(getString(R.string.heart_name))) {
                    hasHeartItem = true;
                }
                if (mainItem.getName().equals(getString(R.string.baby_hold_title))) {
                    hasHoldBabyItem = true;
                }
            }

//            heart
            if (!hasHeartItem && ScaleDataHelper.hasListedScaleName()) {
                // The heart tile uses id and bodyId 17 and is inserted as the second item, for
                // example [A, B, C] becomes [A, heart, B, C].
                MainInterfaceItem item = new MainInterfaceItem();
                item.setId(17);
                item.setName(getString(R.string.heart_name));
                item.setImgId(R.mipmap.home_ic_heart);
                item.setBodyId(17);
                item.setTag(0);
                itemList.add(1, item);
                settingManager.saveList("obj_" + settingManager.getMainUserId(), itemList);
            }


//            Hole baby
            if (!hasHoldBabyItem && !ScaleDataHelper.allWifiScales(true) && !ScaleDataHelper.hasElectronicScale()) {
                MainInterfaceItem item = new MainInterfaceItem();
                item.setId(19);
                item.setName(getString(R.string.baby_hold_title));
                item.setImgId(R.mipmap.home_ic_hole_baby);
                item.setBodyId(19);
                // The hold-baby tile uses id and bodyId 19 and is appended at the end of the list.
                itemList.add(item);
                settingManager.saveList("obj_" + settingManager.getMainUserId(), itemList);
            }

        }
    }


    /**
     * Asks whether to save the current weight. Yes saves the device and measurement, and No
     * restarts the search.
     */
    private void showDialog(DeviceSession session) {
        // Returns early because a measurement callback can arrive after the activity is finishing,
        // when showing a dialog would fail.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        String message = getString(R.string.save_current_weight) + ScaleDataHelper.formatWeightForScale(settingManager, mbodyDataModel.getWeightKg(), mbodyDataModel.getScaleName());

        // The base class's commonDialog already showing means a prompt is open, so a second one is
        // skipped.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                return;
            }
        }

        showDialog(message, false, new DialogHelper.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    saveDeviceAndBodyFat(session, mbodyDataModel);

                } else {
                    startSearchDevice();

                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing before onPostCreate has built the client. Otherwise it restarts the countdown
     * and stops the current scan before starting a new one.
     */
    private void startSearchDevice() {
        if (ppScale != null) {
            reStartTimer();
            ppScale.stopSearch();
            ppScale.startSearch();
        }
    }
}
