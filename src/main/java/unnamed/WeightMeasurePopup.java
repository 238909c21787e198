/*
 * Shows a full-screen weighing popup that runs one measurement session from a body-fat scale and
 * sends the result to a stored user. showPopup resets the view, starts a timer and, after a
 * one-time Bluetooth warm-up, calls initMeasure: for device type 0 it builds a BleScaleClient with
 * live-weight, heart-rate and history callbacks, and for device type 1 it waits for Wi-Fi scale
 * data posted on the EventBus. When the heart-rate stage ends, the weight is saved for the current
 * user by sendMeasurement, unless it is far from that user's stored weight or close to two or more
 * users' weights. In those cases MeasureResultDialog is shown, and its choice comes back through
 * the static WifiDataHandler. History records become per-user offline weights or unassigned
 * body-fat entries; the last of each is checked against the last live reading before they are
 * saved or handed to AdoreDataActivity.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.WeightOfflineBean;
import com.dornenex.sinohealth.entity.WifiSocketNormalDataBean;
import com.dornenex.sinohealth.ui.activity.AdoreDataActivity;
import com.peng.ppscale.business.ble.BleOptions;
import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPUserModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The constructor subscribes the instance to the EventBus and dismissPopup unsubscribes it, so
 * each popup receives Wi-Fi scale events only between those two calls.
 */
public class WeightMeasurePopup extends PopupWindow {

    private Context context;
    private MeasureResultDialog dialog;
    private TextView nameText;
    private TextView weightText;
    private BleScaleClient scaleClient;
    /**
     * Static, so one loading dialog is shared by every popup instance and the static
     * dismissLoading can reach it.
     */
    private static Dialog loadingDialog;
    private ImageView weightTopImage;
    private ImageView weightBottomImage;
    private LinearLayout weightLayout;
    private LinearLayout heartRateLayout;
    private GifImageView heartRateGif;
    /**
     * Set by sendMeasurement together with lastWeightTime; the two duplicate checks compare
     * history records against this pair.
     */
    private PeopleMeasurement lastWeightGeneral;
    private long lastWeightTime;

    private long startTime;
    private long endTime;
    private long duration = 0;
    /**
     * Device session captured when the heart-rate stage ends; the 5001 message reuses it so the
     * Wi-Fi hint can still be shown after a user is picked in the dialog.
     */
    private DeviceSession userRecord;
    private ArrayList<BodyFat> bodyFatList;
    /**
     * Static and replaced by every constructor call, so messages always reach the most recently
     * built popup.
     */
    private static WifiDataHandler handler;
    private ArrayList<WeightOfflineBean> offlineWeightList;
    /**
     * Set to true once any non-null history record arrives; the end-of-history branch does nothing
     * unless it is set.
     */
    private boolean isOfflineData;
    private View contentView;
    private AppSettings userManager;

    /**
     * Holds the popup only weakly, so a queued message cannot keep a dismissed popup in memory.
     */
    public static class WifiDataHandler extends Handler {

        public final WeakReference<WeightMeasurePopup> weakReference;

        public WifiDataHandler(WeightMeasurePopup popup){
            weakReference=new WeakReference<>(popup);
        }

        @Override
        public void handleMessage(Message msg) {
            // A popup that has already been collected makes the message a no-op.
            WeightMeasurePopup popup = weakReference.get();
            if (popup == null){
                return;
            }

            switch (msg.what) {
                // 已选择 Wi-Fi 数据所属用户
                case 5001:
                    // The message object must be a two-element array holding the chosen UserInfo
                    // first and the PeopleMeasurement second; the casts fail on any other layout.
                    if (msg.obj != null){
                        Object[] data=(Object[]) msg.obj;
                        UserInfo wifiUser=(UserInfo) data[0];
                        PeopleMeasurement wifiWeightGeneral=(PeopleMeasurement) data[1];
                        popup.sendMeasurement(wifiUser, wifiWeightGeneral, popup.userRecord);
                    }

                    Logger.verbose("WifiDataHandler: received MSG_WIFI_SELECTED_USER ");

                    break;

                default:

                    break;
            }
        }
    }

    /**
     * The listener is called only from the edit-weight button, after the popup has been dismissed.
     */
    public WeightMeasurePopup(Context context, final OnConfirmListener listener){
        this.context = context;

        // Guards against the EventBus error for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userManager = AppSettings.getInstance(context);

        this.contentView = LayoutInflater.from(context).inflate(R.layout.bind_scale_dialog, null);
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setFocusable(false);

       // A Handler built with no looper argument binds to the calling thread's looper, so the
       // popup has to be built on the main thread for dialog replies to run there.
       handler =new WifiDataHandler(this);

        ImageView closeButton = contentView.findViewById(R.id.iv_scale_del);
        ImageView editWeight = contentView.findViewById(R.id.iv_EditWeight);
        editWeight.setImageResource(ResourceProvider.getInstance(context).getEditWeightIcon());
        nameText = contentView.findViewById(R.id.tv_dialog_name);
        weightText = contentView.findViewById(R.id.tv_weight_kg);
        weightTopImage = contentView.findViewById(R.id.iv_weight_top);
        weightBottomImage = contentView.findViewById(R.id.iv_weight_bottom);
        weightLayout = contentView.findViewById(R.id.llWeight);
        heartRateLayout = contentView.findViewById(R.id.llHeartRate);
        heartRateGif = contentView.findViewById(R.id.ivHeartRate);
        nameText.setText(context.getString(R.string.hello)
            + AppSettings.getInstance(context).getUsername());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                MobclickAgent.onEvent(context, "ST66");
            }
        });

        // Dismissing first stops scanning before the listener opens the manual-entry flow.
        editWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                listener.onConfirm();
                MobclickAgent.onEvent(context, "ST67");
            }
        });
    }

    /**
     * Wi-Fi体脂秤发送来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketNormalDataBean wifiSocketNormalDataBean) {
        // Delivered on the main thread, so it can update views directly; the weight is formatted
        // with the scale type carried in the event.
        if (wifiSocketNormalDataBean == null) return;
        DebugLog.print("onEvent(WifiSocketNormalDataBean normalDataBean) normalDataBean="
            + wifiSocketNormalDataBean.toString());
        hideWeightIcons();
        weightText.setVisibility(View.VISIBLE);
        String weightKgStr = ScaleDataHelper.formatWeightForScale(AppSettings.getInstance(context),
            wifiSocketNormalDataBean.getData().getWeightKg(),
            wifiSocketNormalDataBean.getData().getScaleType());
        weightText.setText(weightKgStr);
        // Closes the popup as soon as the Wi-Fi weight is shown, which also ends the EventBus
        // subscription.
        dismissPopup();
    }

    private void reportDuration() {
        //记录测量用时，单位秒
        endTime = System.currentTimeMillis();
        // Integer division truncates: a start of 10,000 ms and an end of 25,900 ms report 15
        // seconds.
        duration = (endTime - startTime) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.format(Locale.US, "%d", duration));
        MobclickAgent.onEvent(context, "ST64", map);
    }

    /**
     * Requests the normal feature set and the weight unit taken from the stored app settings.
     */
    private BleOptions buildBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        builder.setUnitType(ScaleDataHelper.toPPUnitType(userManager));
        return builder.build();
    }

    /**
     * Only logs connection and adapter changes and never changes the popup; a cancelled search is
     * deliberately left silent.
     */
    public BleStateListener createBleStateCallback() {
        return new BleStateListener() {
            @Override
            public void onWorkStateChanged(PPBleWorkState state) {
                if (state == PPBleWorkState.PPBleWorkStateConnected) {
                    BleLogger.info("设备已连接");
                } else if (state == PPBleWorkState.PPBleWorkStateConnecting) {
                    BleLogger.info("设备连接中");
                } else if (state == PPBleWorkState.PPBleWorkStateDisconnected) {
                    BleLogger.info("设备已断开");
                } else if (state == PPBleWorkState.PPBleStateSearchCanceled) {
                } else if (state == PPBleWorkState.PPBleWorkSearchTimeOut) {
                    BleLogger.info("停止扫描");
                } else if (state == PPBleWorkState.PPBleWorkStateSearching) {
                    BleLogger.info("扫描中");
                } else {
                    BleLogger.error("蓝牙状态异常");
                }
            }

            @Override
            public void onSwitchStateChanged(PPBleSwitchState state) {
                if (state == PPBleSwitchState.PPBleSwitchStateOff) {
                    BleLogger.error("系统蓝牙断开");
                } else if (state == PPBleSwitchState.PPBleSwitchStateOn) {
                    BleLogger.info("系统蓝牙打开");
                } else {
                    BleLogger.error("系统蓝牙异常");
                }
            }
        };
    }

    /**
     * Records arrive one at a time and are buffered in offlineWeightList or bodyFatList; nothing
     * is saved until the end flag arrives.
     */
    private HistoryDataListener createHistoryCallback() {
        return new HistoryDataListener() {
            @Override
            public void onHistoryData(PeopleMeasurement model, boolean isEnd, String timeStr) {
                BleLogger.info("monitorHistoryData isEnd = " + isEnd);
                // isEnd true marks the end of the history transfer; only then are the
                // collected records processed. A null model without the end flag is ignored.
                if (isEnd || model == null) {
                    if (isEnd) {
                        // Closes any loading dialog opened while unassigned records were arriving.
                        dismissLoading();
                        if (isOfflineData) {
                            // Only the newest offline record is checked, because it is the one
                            // that may repeat the reading just saved from the live measurement.
                            if (!(offlineWeightList == null || offlineWeightList.isEmpty())) {
                                WeightOfflineBean lastOfflineBean =
                                    offlineWeightList.get(offlineWeightList.size() - 1);

                                /**
                                 * 对recordBean去重
                                 */
                                if (lastOfflineBean != null) {
                                    PeopleMeasurement lastPeopleGeneral = lastOfflineBean
                                        .getPeopleGeneral();
                                    if (isDuplicateRecord(lastPeopleGeneral,
                                        lastOfflineBean.getDate())) {
                                        offlineWeightList.remove(lastOfflineBean);
                                    }
                                }

                                if (!(offlineWeightList == null || offlineWeightList.isEmpty())) {
                                    // Each remaining record is saved under the user matched when
                                    // it arrived, using the record's own time string.
                                    for (WeightOfflineBean weightBean : offlineWeightList) {
                                        ScaleDataHelper
                                            .recordWeightWithTime(context,
                                                weightBean.getPeopleGeneral(),
                                                userManager,
                                                weightBean.getDate(),
                                                weightBean.getMatchUid(),
                                                null);
                                    }
                                }
                            }

                            // Unassigned records go to AdoreDataActivity, with the last one
                            // dropped first when it repeats the live reading.
                            if (!(bodyFatList == null || bodyFatList.isEmpty())) {
                                BodyFat lastRecord = bodyFatList.get(bodyFatList.size() - 1);

                                if (isDuplicateFat(lastRecord)) {
                                    bodyFatList.remove(lastRecord);
                                }

                                if (!(bodyFatList == null || bodyFatList.isEmpty())) {
                                    Intent intent = new Intent(context, AdoreDataActivity.class);
                                    // Posted as sticky before the activity starts, so the activity
                                    // receives the list when it registers, even though
                                    // registration happens later.
                                    EventBus.getDefault().postSticky(bodyFatList);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                } else {
                    BleLogger.info("monitorHistoryData weightKg = " + model.getWeightKg());

                    isOfflineData = true;

                    int matchedCount = 0;
                    String firstMatchedUid = null;
                    // A user matches when their latest stored weight is strictly less than 2 kg
                    // away: a record of 61.5 kg matches a stored 60.0 kg but not a stored 63.5 kg.
                    for (UserInfo user : NationalEnergyDbManager.loadNonGuestUsers()) {
                        String uid = user.getUid();
                        double lastWeight = NationalEnergyDbManager.getLatestWeightKg(uid);
                        if (Math.abs(model.getWeightKg() - lastWeight) < 2) {
                            matchedCount++;

                        }
                        // Keeps the uid of the first user that matched; later users that do not
                        // match leave it in place.
                        if (matchedCount == 1 && firstMatchedUid == null) {
                            firstMatchedUid = uid;
                        }
                    }
                    // Exactly one match assigns the record to that user; zero or several matches
                    // make it an unassigned body-fat entry.
                    if (matchedCount == 1) {
                        WeightOfflineBean bean = new WeightOfflineBean(model, timeStr,
                            firstMatchedUid);
                        offlineWeightList.add(bean);
                    } else {
                        showLoading("");
                        String fatUid = UUID.randomUUID().toString();
                        // The record's time string is turned into milliseconds, which
                        // isDuplicateFat later divides by 1000.
                        long timestamp = DateUtils.parse(timeStr, DateUtils.DATE_TIME_PATTERN)
                            .getTime();
                        BodyFat bodyfat = new BodyFat(model, timestamp, fatUid,
                            model.getDataType(), 0);
                        bodyFatList.add(bodyfat);
                    }
                }
            }
        };
    }

    /**
     * Wires the three scale callbacks: live weight shown while the user stands on the scale, the
     * heart-rate stage that produces the final result, and the history transfer.
     */
    private MeasureCallbackSet createMeasureCallbacks() {
        MeasureCallbackSet measureCallbackSet = new MeasureCallbackSet();
        measureCallbackSet.setScaleInfoCallback(new ScaleInfoCallback() {
            @Override
            public void onScaleInfo(MeasurementBase scaleInfo, DeviceSession deviceModel) {
                // Each live reading switches back to the weight view and stops the placeholder
                // animation so the number can be seen.
                weightLayout.setVisibility(View.VISIBLE);
                heartRateLayout.setVisibility(View.GONE);
                hideWeightIcons();
                weightText.setVisibility(View.VISIBLE);
                BleLogger.info("ScaleName = " + scaleInfo.getScaleName());

                String weightKgStr = ScaleDataHelper.formatWeightForScale(
                    AppSettings.getInstance(context),
                    scaleInfo.getWeightKg(),
                    scaleInfo.getScaleName());
                weightText.setText(weightKgStr);
            }
        });
        measureCallbackSet.setHeartRateCallback(new HeartRateCallback() {
            @Override
            public void onHeartRate(PeopleMeasurement scaleInfo, DeviceSession deviceModel) {
                // While isHeartRateEnd is false, only the heart-rate view and its animation are
                // shown; the result is handled once the flag turns true.
                if (scaleInfo == null) return;
                BleLogger.info("isEndHeartRate = " + scaleInfo.isHeartRateEnd());

                weightLayout.setVisibility(scaleInfo.isHeartRateEnd() ? View.VISIBLE : View.GONE);
                heartRateLayout
                    .setVisibility(scaleInfo.isHeartRateEnd() ? View.GONE : View.VISIBLE);
                if (scaleInfo.isHeartRateEnd()) {
                    reportDuration();

                    // Kept for the dialog path, where the user chosen later is saved through the
                    // handler with this session.
                    userRecord = deviceModel;

                    hideWeightIcons();
                    weightText.setVisibility(View.VISIBLE);

                    String weightKgStr = ScaleDataHelper.formatWeightForScale(
                        AppSettings.getInstance(context),
                        scaleInfo.getWeightKg(),
                        scaleInfo.getScaleName());
                    weightText.setText(weightKgStr);


                    // A stored weight of 0 means the current user has no reference weight, so only
                    // the multi-user check applies.
                    float lastWeight = userManager.getWeight();
                    double currentWeight = scaleInfo.getWeightKg();

                    int matchCount = 0;
                    for (UserInfo userInfo : NationalEnergyDbManager.loadNonGuestUsers()) {
                        double latestWeight = NationalEnergyDbManager.getLatestWeightKg(userInfo
                            .getUid());
                        // Unlike the history path this bound is inclusive, so a difference of
                        // exactly 2 kg still counts as a match.
                        if (Math.abs(currentWeight - latestWeight) <= 2) {
                            matchCount++;
                        }
                    }

                    // Example: a stored weight of 70.0 kg and a reading of 72.5 kg differ by 2.5
                    // kg, so the user is asked; at 70.8 kg with two users stored near 70.0 and
                    // 71.5 kg, matchCount is 2 and the user is also asked; otherwise the reading
                    // goes to the current user.
                    if (lastWeight != 0 && Math.abs(currentWeight - lastWeight) > 2) {
                        showResultDialog(scaleInfo);
                    } else {
                        if (matchCount >= 2) {
                            showResultDialog(scaleInfo);
                        } else {
                            sendMeasurement(NationalEnergyDbManager
                                .getUserInfo(userManager.getUid()), scaleInfo, deviceModel);
                        }
                    }

                    // The popup closes on every final result, whether it was saved directly or a
                    // dialog was opened.
                    dismissPopup();
                    MobclickAgent.onEvent(context, "ST63");

                    ((GifDrawable) heartRateGif
                        .getDrawable()).stop();// 测量结束，停止心率图片动画

                } else {
                    Logger.debug("lockedData() 正在测量心率");
                    ((GifDrawable) heartRateGif
                        .getDrawable()).start();// 测量中，启动心率图片动画
                }
            }
        });
        measureCallbackSet.setHistoryDataListener(createHistoryCallback());
        return measureCallbackSet;
    }

    private void startMeasuring() {
        scaleClient.startSearch();
    }

    /**
     * Resets the view and per-session state before showing, so readings from an earlier session do
     * not carry over.
     */
    public void showPopup(){
         weightTopImage.setImageResource(ResourceProvider.getInstance(context).getWeightTopIcon());
        weightBottomImage.setImageResource(ResourceProvider.getInstance(context).getWeightBottomIcon());
        showWeightImages();

        weightText.setText("");
        weightText.setVisibility(View.INVISIBLE);
        nameText
            .setText(context.getString(R.string.hello)
                + AppSettings.getInstance(context).getUsername());
        weightLayout.setVisibility(View.VISIBLE);
        heartRateLayout.setVisibility(View.GONE);

        // Failures while showing are only printed; the session setup below still runs.
        try {
            duration = 0;
            startTime = System.currentTimeMillis();
            showAtLocation(this.contentView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New lists for each session, so history buffered during an earlier showing is dropped.
        bodyFatList = new ArrayList<>();

        offlineWeightList = new ArrayList<>();

        isOfflineData = false;

        Logger.info("###gh00: showPopWindow()");
        // 首次显示时先启停一次扫描和设备发现
        if (!MyApplication.bluetoothWarmedUp) {
            MyApplication.bluetoothWarmedUp = true;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter.startLeScan(null);
            // 停止扫描
            bluetoothAdapter.stopLeScan(null);
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
            bluetoothAdapter.cancelDiscovery();
        }

        // On Android 9 and later the scan starts 200 ms after the popup appears, on the main
        // thread's handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 200ms后执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A popup closed within the 200 ms starts no scan.
                    if (isShowing()) {
                        initMeasure();
                    }
                }
            }, 200);

        } else {
            initMeasure();
        }
    }

    private void showWeightImages() {
        weightTopImage.setVisibility(View.VISIBLE);
        weightBottomImage.setVisibility(View.VISIBLE);
        ImageAnimationHelper.startTopAnimation(weightTopImage);
        ImageAnimationHelper.startBottomAnimation(weightBottomImage);
    }

    /**
     * Rereads the settings, so a device type or profile changed since construction is used for
     * this session.
     */
    private void initMeasure(){
         userManager = AppSettings.getInstance(context);
        final int deviceType = userManager.getScaleDeviceType();
        List<DeviceInfo> devices = NationalEnergyDbManager.loadAllDeviceInfos();
        // The addresses of every stored device are handed to the BLE client.
        List<String> deviceMacList = new ArrayList<>();
        for (DeviceInfo deviceInfo : devices) {
            deviceMacList.add(deviceInfo.getAddress());
        }

        // Type 0 uses Bluetooth, type 1 waits for Wi-Fi data via onEvent, and any other value
        // starts neither.
        if (deviceType == 0) {
            PPUserModel.Builder ppUserBuilder = new PPUserModel.Builder();
            ppUserBuilder.setHeight((int) userManager.getHeight());
            ppUserBuilder.setAge(userManager.getAge());
            ppUserBuilder.setSex(GenderMapper.toGender(userManager.getSex()));
            ppUserBuilder.setGroupNum(userManager.getGroup());
            final PPUserModel ppUser = ppUserBuilder.build();

            //蓝牙客户端Builder
            BleScaleClient.BleScaleClientBuilder blueClientBuilder = new BleScaleClient.BleScaleClientBuilder(context);
            blueClientBuilder.setMeasureCallbacks(createMeasureCallbacks());
            blueClientBuilder.setBleOptions(buildBleOptions());
            blueClientBuilder.setDeviceMacList(deviceMacList);
            blueClientBuilder.setBleStateListener(createBleStateCallback());
            // The current user's height, age, sex and group are given to the client for its
            // body-composition results.
            blueClientBuilder.setUserModel(ppUser);

            this.scaleClient = blueClientBuilder.build();

            startMeasuring();
        } else if (deviceType == 1) {
            // Nothing is scanned for type 1; the animation stays until a Wi-Fi event hides it.
            showWeightImages();
            weightText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the search only if the popup was still showing; any exception, such as when no BLE
     * client was built, is printed and ignored.
     */
    public void dismissPopup() {
        try {
            if (isShowing()) {
                dismiss();
                this.scaleClient.stopSearch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unregisters every time it is called, so a popup shown again after dismissal no longer
        // receives Wi-Fi events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * At most one result dialog is open per popup; a second result while it is showing is ignored.
     */
    private void showResultDialog(PeopleMeasurement result) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The dialog gets the static handler; its 5001 case is what saves the reading for the
        // chosen user.
        dialog = new MeasureResultDialog(context, handler, R.style.MyDialog, result);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Clears the animations before hiding, so the icons do not keep animating while invisible.
     */
    private void hideWeightIcons() {
        weightTopImage.clearAnimation();
        weightBottomImage.clearAnimation();
        weightBottomImage.setVisibility(View.INVISIBLE);
        weightTopImage.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty or null message hides the hint text and shows only the loading layout.
     */
    private void showLoading(String message) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);

        TextView loadingTextView = loadingView.findViewById(R.id.tvHint);
        if (message != null && !"".equals(message)) {
            loadingTextView.setText(message);
            loadingTextView.setVisibility(View.VISIBLE);
        } else {
            loadingTextView.setVisibility(View.GONE);
        }

        // Dialog wraps its context in a theme wrapper, so the base context is compared to see if
        // the shared dialog belongs to this popup's context.
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            // Built with the context of this popup's screen, and reused while popups stay in it.
            loadingDialog = new Dialog(context,
                R.style.dialogStyle);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        }
        loadingDialog.show();
    }

    /**
     * Static so it can close the shared dialog without a popup instance.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Saves one reading for a recipient and, once the save completes, posts refresh and ring-tone
     * events and may show the Wi-Fi setup hint.
     */
    private void sendMeasurement(UserInfo weightRecipient, PeopleMeasurement scaleInfo, DeviceSession deviceModel) {
        // Stored before the null check, so a null reading also clears the reference used by the
        // duplicate checks.
        lastWeightGeneral = scaleInfo;
        lastWeightTime = System.currentTimeMillis();

        if (scaleInfo == null) {
            return;
        }

        // A null recipient saves nothing.
        if (weightRecipient != null) {
            if (weightRecipient.getUid()
                .equals(userManager.getUid())) {
                // The current user's reading is saved as measured, using the stored profile in the
                // settings.
                ScaleDataHelper.recordWeightWithUser(context,
                    scaleInfo,
                    userManager,
                    "",
                    new SaveCallback() {

                        @Override
                        public void onSaved() {
                            Logger.debug("发送声音播放");
                            EventBus.getDefault()
                                .post("REFRESH_CURVE_DATA");
                            EventBus.getDefault().post(scaleInfo);
                            EventBus.getDefault()
                                .post("EVENT_STRING_START_RING_TONE");

                            // 提醒用户配置Wi-Fi秤

                            showWifiHint(deviceModel);
                        }
                    });
            } else {

                // For another user the reading is rebuilt with that user's height, age and sex, so
                // body values are derived from the recipient's profile rather than the current
                // one.
                PPUserModel.Builder ppUserBuilder = new PPUserModel.Builder();
                ppUserBuilder.setHeight((int) weightRecipient.getHeightCm());
                ppUserBuilder.setAge(weightRecipient.getAge());
                ppUserBuilder.setSex(GenderMapper.toGender(weightRecipient.getSex()));
                PPUserModel  ppUser = ppUserBuilder.build();

                PeopleMeasurement scaleInfoNew = new PeopleMeasurement(scaleInfo.getWeightKg(),
                    scaleInfo.getImpedance(), scaleInfo.getHeartRate(), ppUser,
                    scaleInfo.getScaleName());

                ScaleDataHelper
                    .recordWeightWithTime(context,
                        scaleInfoNew,
                        userManager,
                        "",
                        weightRecipient.getUid(),
                        new SaveCallback() {

                            @Override
                            public void onSaved() {
                                EventBus.getDefault()
                                    .post("EVENT_STRING_START_RING_TONE");
                                EventBus.getDefault()
                                    .post("FLAG_UPDATE_HOME_PAGER");

                                showWifiHint(deviceModel);

                            }
                        });
            }
        }
    }

    /**
     * Needs a device session to know which scale to set up; without one no hint is posted.
     */
    private void showWifiHint(DeviceSession deviceModel) {
        if (deviceModel != null) {
            WifiHintHelper.setAddress(deviceModel.getAddress());
            EventBus.getDefault().post("EVENT_STRING_SHOW_CONFIG_WIFI_HINT");
        }
    }

    /**
     * Returns true only when weight and impedance equal the last live reading exactly and the
     * record's time is within 10 seconds of it.
     */
    private boolean isDuplicateRecord(PeopleMeasurement general, String date) {
        /**
         * 如果最近2次同步的数据，时间相差在10秒之内，并且重量和阻抗都相同视为本地同步重复
         */

        if (lastWeightGeneral == null || general == null || lastWeightTime <= 0 || TextUtils
            .isEmpty(date)) {
            return false;
        }

        // Milliseconds become whole seconds: a lastWeightTime of 125,400 ms gives 125; a record at
        // 131 s differs by 6 and is a duplicate, one at 135 s differs by 10 and is not.
        long interval = lastWeightTime / 1000;
        long timeStamp = DateUtils.toSeconds(date);

        // Exact equality on the weights, so a reading differing only in the last decimal is not
        // treated as a duplicate.
        if (lastWeightGeneral.getWeightKg() != general.getWeightKg()) {
            return false;
        }

        if (lastWeightGeneral.getImpedance() != general.getImpedance()) {
            return false;
        }

        // 允许同步时间粒度为10秒
        if (Math.abs(timeStamp - interval) >= 10) {
            return false;
        }

        return true;
    }

    /**
     * Same test as isDuplicateRecord, but for a body-fat entry whose time is already in
     * milliseconds.
     */
    private boolean isDuplicateFat(BodyFat bodyFat) {
        if (lastWeightGeneral == null || bodyFat == null) {
            return false;
        }

        long lastMeasureTime = lastWeightTime;
        if (lastMeasureTime <= 0) {
            return false;
        }
        //精确到毫秒的数据，除以1000，变成精确到秒的10位时间戳
        long interval = lastMeasureTime / 1000;
        // Both sides are truncated to seconds before the 10-second window is applied.
        long timeStamp = bodyFat.getTimeStamp() / 1000;

        if (lastWeightGeneral.getWeightKg() != bodyFat
            .getWeightKg()) {
            return false;
        }

        if (lastWeightGeneral.getImpedance() != bodyFat
            .getImpedance()) {
            return false;
        }

        // 允许同步时间粒度为10秒
        if (Math.abs(timeStamp - interval) >= 10) {
            return false;
        }

        return true;
    }

    /**
     * Implemented by the caller to open manual weight entry after the popup closes.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
