/*
 * Runs the app's main screen: it switches between the home, curve and personal tabs, opens the
 * scale actions, and, in appMode 1, keeps a websocket link to the scale back end alive.
 * onTextMessage decodes each socket message and republishes it on EventBus as a typed bean. The
 * @Subscribe handlers on the main thread then close the weigh-in popup, save results and update
 * the UI. The lifecycle methods start the 30-second heartbeat when the app comes to the foreground
 * and stop it when the app goes to the background. Public static flags read and reset in onResume
 * decide whether device lists, user info or the bind-device flow are reloaded when the screen
 * returns.
 */
package com.dornenex.sinohealth.ui.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.business.curve.CurveFragment;
import com.dornenex.sinohealth.business.mine.binddevice.BindDeviceConfigNetHintDialog;
import com.dornenex.sinohealth.business.soofacye.SoofacyeSearchBleActivity;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.BodyFatEntity;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.SoofacyeResultBean;
import com.dornenex.sinohealth.entity.WifiDataClaimedByOthersBean;
import com.dornenex.sinohealth.entity.WifiLongLinkNormalDataBean;
import com.dornenex.sinohealth.entity.WifiSocketAbnormalDataBean;
import com.dornenex.sinohealth.entity.WifiSocketStringDataBean;
import com.dornenex.sinohealth.entity.WifiWeightTimeBean;
import com.dornenex.sinohealth.report.ReportActivity;
import com.dornenex.sinohealth.service.SQLite3Service;
import com.dornenex.sinohealth.ui.fragment.HomeFragment;
import com.dornenex.sinohealth.ui.fragment.PersonalFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.DismissListener;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.AppSessionManager;
import unnamed.AppSettings;
import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.BleScaleClient;
import unnamed.DialogHelper;
import unnamed.ImageAnimationHelper;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.NationalEnergyDbManager;
import unnamed.NetCallback;
import unnamed.PrefsHelper;
import unnamed.ResourceProvider;
import unnamed.ScaleDataHelper;
import unnamed.ToastUtils;
import unnamed.ActivityNavigator;
import unnamed.WifiHintHelper;
import unnamed.WeightMeasurePopup;
import unnamed.DataSyncHelper;
import unnamed.ScaleTypeChecker;
import unnamed.SocketMessageListener;
import unnamed.MessageDecoder;
import unnamed.StartupHelper;
import unnamed.LocationUtils;
import unnamed.BleSupport;
import unnamed.NetworkUtils;

/**
 * Besides its own UI, the activity receives radio-tab changes, socket callbacks from
 * PPWebsocketManager (registered only in appMode 1) and page changes from CurveFragment, which it
 * uses to show or hide the title share icon.
 */
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, SocketMessageListener, CurveFragment.PagerSelectListener {

    /**
     * The three tags are passed to the FragmentManager when a fragment is added, so
     * findFragmentByTag can find the fragment again.
     */
    public static final String CURVE_FRAGMENT = "CurveFragment";
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String PERSONAL_FRAGMENT = "PersonalFragment";
    /**
     * Two request codes for the system Bluetooth-enable screen. onActivityResult uses them to
     * decide whether to continue with the permission check or with the Soofacye search once
     * Bluetooth is on.
     */
    public static final int REQUEST_ENABLE_BT_RET = 2002;
    public static final int SOOFACYE_REQUEST_ENABLE_BT_RET = 2003;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(R.id.home_container)
    public FrameLayout homeContainer;
    @BindView(R.id.rg_bt)
    public RadioGroup rgBt;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.rb_home)
    public RadioButton rbHome;
    @BindView(R.id.rb_curve)
    public RadioButton rbCurve;
    @BindView(R.id.rb_personal)
    public RadioButton rbPersonal;
    @BindView(R.id.iv_scale)
    public ImageView ivScale;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.proBar)
    public ProgressBar proBar;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.view_half)
    public View view_half;
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    @BindView(R.id.as_setting)
    public View asSetting;
    @BindView(R.id.tv_scale_electric_hint)
    public TextView tvScaleElectricHint;
    @BindView(R.id.tv_soofacye_normal_data_type)
    public TextView tv_soofacye_normal_data_type;
    @BindView(R.id.tv_soofacye_measure_success_title)
    public TextView tv_soofacye_measure_success_title;
    /**
     * Kept across initView calls when it already exists, while the curve and personal fragments
     * are rebuilt there each time.
     */
    public HomeFragment homeFragment;
    /**
     * Rebuilt by initLanguage unless it is on screen. It is shown only through showPopWindow and
     * closed by back or by incoming scale data.
     */
    public WeightMeasurePopup popupWindow;
    public FragmentManager fragmentManager;
    /**
     * Static, so it outlives this activity; it starts true and is set false in onResume for a
     * logged-in user, and while true loadNetUserInfo skips fetchAndApplyLogin.
     */
    public static boolean isFisrtCommitInfo = true;
    /**
     * Static and created once by showLoading, then reused; it is dismissed by dismissLoading, also
     * when the "FLAG_DISMISS_LOAD_DIALOG" string event arrives.
     */
    public static Dialog loadingDialog;

    /**
     * Starts true so the first onStart starts the heartbeat; onStart clears it and onStop sets it
     * again only when the whole app has gone to the background.
     */
    public boolean isFromBackgroud = true;//是否从后台回到前台

    /**
     * Set when showPopWindow shows the popup and cleared wherever the popup is dismissed, so the
     * scale-data handlers dismiss it only once.
     */
    public static boolean flagUpScale = false;//上秤弹窗是否处于显示状态
    /**
     * Bound to the main looper, so verifyCharge can be called from any thread and the low-charge
     * hint is still only changed on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CHARGE:
                    double charge = (double) msg.obj;
                    if (tvScaleElectricHint != null) {//电量低时的提示
                        // With the 0.05 threshold, a charge of 0.03 shows the hint and a charge of
                        // 0.05 or more hides it.
                        tvScaleElectricHint.setVisibility(charge < LOW_CHARE_HINT_LEVEL ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
        }
    };

    public boolean isStep = false;
    /**
     * Public static flags that keep their value across activity instances; onResume reads them and
     * resets flagLogoutFromMyFragment2Register, flagSelDeviceType, flagLogoutFromMyFragment and
     * flagPerson2Main after acting on them.
     */
    public static boolean flagOfflineModeBindNewDevice = false;
    public static int flagLogoutFromMyFragment;
    public static int flagLogoutFromMyFragment2Register = 0;
    public static int flagSelDeviceType = 0;
    /**
     * Current tab, 0 home, 1 curve, 2 personal; onViewClicked uses it to choose the share icon's
     * target and onPagerSelect to decide the icon's visibility.
     */
    public int index = 0;
    /**
     * Read from the launching intent in initData; when 1, onResume starts the bind-device flow and
     * then sets it back to 0, so later resumes do not start it again.
     */
    public int firstLaunchFlag = 0;//0代表不是第一次启动，1代表第一次启动
    public static final int GET_CHARGE = 100;

    public static boolean flagPerson2Main = false;//从个人界面跳转到主界面

    /**
     * Only a change to STATE_ON is acted on. It is ignored unless this activity is on top of the
     * stack, so a background MainActivity does not start the permission flow or the enable
     * request.
     */
    public BroadcastReceiver bleChangeBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        if (AppSessionManager.getInstance().getTopActivity() != MainActivity.this) { //必须是栈顶activity才处理
                            return;
                        }
                        // Checks the client's own Bluetooth state again after the broadcast; if it
                        // still reports off, the system enable screen is requested, and its result
                        // comes back in onActivityResult under REQUEST_ENABLE_BT_RET.
                        if (BleScaleClient.isBluetoothEnabled()) {
                            if (BleSupport.isAvailable())
                                checkPermission();
                        } else {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT_RET);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Starts true and is not changed in this class, so in onResume the mask decision depends only
     * on firstLaunchFlag.
     */
    public boolean flagMaskShown = true;

    @Override
    public void initData() {
        settingManager = AppSettings.getInstance(this);
        boolean isLoginStatus = settingManager.isLoginStatus();
        // The first-edit-after-register marker is cleared once here, the first time the main
        // screen is reached after registration.
        if (settingManager.isFirstEditAfterRegister()) {
            settingManager.setFirstEditAfterRegister(false);
        }
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);

        if (isLoginStatus) {
            // Device list is fetched only for a logged-in user; onResume fetches it again after a
            // logout or a return from the personal screen.
            ScaleDataHelper.fetchDeviceList(this, settingManager);
        }
        //页面指示图
        if (firstLaunchFlag == 0) {
            showMask();
        }
        // An intent extra of true skips loading user info from the network for this launch.
        isStep = getIntent().getBooleanExtra("isNoUserInfo", false);
        if (!isStep) {
            Logger.info("MainActivity: initData(): isStep = " + isStep);
            loadNetUserInfo(isLoginStatus);
        }
        StartupHelper.init(this, getSupportFragmentManager());

    }

    @Override
    public void initEvent() {
        rgBt.setOnCheckedChangeListener(this);
        // The socket listener is registered only in appMode 1; in other modes onTextMessage is
        // never fed by PPWebsocketManager from here.
        if (MyApplication.appMode == 1) {
            PPWebsocketManager.getInstance().addListener(this);
        }
    }


    @Override
    public void initView() {
        // The isRegistered check keeps a second initView call from registering this subscriber
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isFromBackgroud = true;
        EventBus.getDefault().post("EVENT_STRING_LAUNCH_SUCCESS");
        if (MyApplication.appMode == 1) {
            // In appMode 1 the local national-energy tables are cleared on each view setup, and
            // data is reloaded later from the server in onResume.
            NationalEnergyDbManager.clearAllData();
        }
        updateOnlyWifiScale();
        ivTitleShare.setVisibility(View.VISIBLE);

        iv_Left.setVisibility(View.INVISIBLE);
        iv_Left.setImageResource(R.mipmap.main_setting);
        titleBar.setVisibility(View.GONE);

        initBroadCast();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        // CurveFragment must get this activity as its pager listener, or onPagerSelect never runs
        // and the share icon keeps its last visibility.
        curveFragment = new CurveFragment();
        curveFragment.setOnPagerChangeListener(this);
        personalFragment = new PersonalFragment();
        fragmentManager = getSupportFragmentManager();
        // Home is shown first and its radio button checked, so onCheckedChanged and index stay
        // consistent with the fragment on screen.
        showFragment(homeFragment, HOME_FRAGMENT);
        rbHome.setChecked(true);
        initLanguage();
    }

    @Override
    public void onTextMessage(byte[] data) {
        Logger.info("onTextMessage(byte[] data)");
    }

    /**
     * Runs from initView and again from each onResume, so the tab and title texts are taken from
     * the resources each time the screen returns.
     */
    private void initLanguage() {
        // A popup on screen is kept, so back and the scale events can still close it.
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPopWindow();
        }
        tvTitle.setText(R.string.home_);
        rbHome.setText(R.string.home_);
        rbCurve.setText(R.string.curve_);
        tv_soofacye_normal_data_type.setText(R.string.soofacye_normal_data_type);
        tv_soofacye_measure_success_title.setText(R.string.soofacye_measure_success_title);

    }

    /**
     * The popup's confirm button opens the same manual weight dialog as the scale icon, whose
     * result arrives as request 1101.
     */
    private void initPopWindow() {
        popupWindow = new WeightMeasurePopup(context, new WeightMeasurePopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                startEditWeightDialog();
            }
        });
    }


    /**
     * Called in each onResume, so a theme colour changed on another screen reaches the scale icon.
     */
    private void initThemeColor() {
        ResourceProvider.getInstance(context).applyThemeColor(ivScale);
    }

    public CurveFragment curveFragment;
    public PersonalFragment personalFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Called with the permission that was refused; only fine location is handled. On Android M and
     * later, when no rationale may be shown, the user is sent to the app's permission settings.
     */
    @Override
    public void noHavePermissionCallBack(String permissions) {
        if (permissions.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new DialogHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean flag) {
                        if (flag) {
                            LocationUtils.openPermissionSettings(MainActivity.this);
                        } else {
                            ToastUtils.show(MainActivity.this, getString(R.string.promptUserPermission));
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // Below Android M runtime permissions do not exist, so the search flow continues
                // even though this callback ran.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtils.show(this, getString(R.string.promptUserPermission));
                } else {
                    startSeachView();
                }
            }
        }
    }

    /**
     * Works only when logged in with a usable network. An empty or missing local body-fat list
     * shows the loading dialog and starts SQLite3Service; the dialog is closed later by the
     * "FLAG_DISMISS_LOAD_DIALOG" event.
     */
    private void loadNetUserInfo(boolean isLoginStatus) {
        if (isLoginStatus) {
            boolean isNetWorkUsable = NetworkUtils.isNetworkAvailable(context);
            if (isNetWorkUsable) {
                List<BodyFat> bodyFatDescList = NationalEnergyDbManager.loadAllBodyFats();
                if (bodyFatDescList == null || bodyFatDescList.size() < 1) {
                    showLoading(null);
                    // The new Handler uses the current thread's looper, so the service starts
                    // after the current work returns, once the loading dialog is on screen.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this, SQLite3Service.class);
                            MainActivity.this.startService(intent);
                        }
                    });
                }

                // Login data is fetched only when the first commit has already happened and the
                // user came back from the personal screen; on the first launch isFisrtCommitInfo
                // is still true, so this branch is skipped.
                if (!isFisrtCommitInfo && flagPerson2Main) {
                    ScaleDataHelper.fetchAndApplyLogin(this, settingManager);
                    Logger.debug("loadNetUserInfo  Start loadUserInfo");
                } else {
                    Logger.debug("oadNetUserInfo  not Start  loadUserInfo");
                }
            }
        }
    }

    /**
     * Fine location granted continues straight to the device search or the weigh-in popup.
     */
    @Override
    public void havePermissionCallBack(String permissions) {
        super.havePermissionCallBack(permissions);
        if (permissions.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startSeachView();
        }
    }

    /**
     * Requests 2002 and 2003 are Bluetooth-enable answers: a cancel stops there, any other result
     * continues only when BleSupport reports support. Request 1101 is the manual weight dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment receives every result here, so each fragment must filter by
        // request code itself. 1101 is this activity's own weight edit, handled below; HomeFragment
        // would save it a second time.
        for (Fragment fragement : fragments) {
            if (requestCode != 1101) fragement.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_ENABLE_BT_RET) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else {
                if (BleSupport.isAvailable())
                    checkPermission();
            }
        } else if (requestCode == SOOFACYE_REQUEST_ENABLE_BT_RET) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else {
                if (BleSupport.isAvailable())
                    startSoofacyeActivity();
            }
        } else if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                double initValue = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0);
                // A weight of zero or less, including the 0 default when the extra is missing, is
                // not saved.
                if (initValue <= 0) {
                    return;
                }
                ScaleDataHelper.saveWeightFromScale(context, "Manual", settingManager, initValue);
            } else if (resultCode == WeightEditDialogActivity.RESULT_WEIGH_ON_SCALE) {
                upperScale();
            }
        }
    }

    @Override
    public void needUseHttpReq() {
        Logger.info("needUseHttpReq():");
    }

    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always only shows the toast.
     */
    public long firstTime = 0;

    /**
     * An open weigh-in popup takes the back press. Otherwise two presses within 2000 ms are needed
     * to leave: a press at 10000 ms shows the toast, and one at 11500 ms (1500 ms later) exits,
     * but one at 12500 ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismissPopup();
            flagUpScale = false;

            return;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstTime) > 2000) {
            Toast.makeText(this, R.string.exitApp, Toast.LENGTH_SHORT).show();
            firstTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each tab sets index, the title and the title-bar state before showing its fragment. The
     * curve tab also refreshes the fragment's menu and reports event "ST30".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                showHomeFragment();
                closeSectorMenu();
                break;
            case R.id.rb_curve:
                index = 1;
                tvTitle.setText(R.string.curve_);
                ivTitleShare.setImageResource(R.mipmap.baby_ic_trend_record);
                iv_Left.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                showFragment(curveFragment, CURVE_FRAGMENT);
                curveFragment.invalidateMenu();
                closeSectorMenu();
                clickEventCallBack("ST30");
                break;
            // The personal tab hides the share icon; only showHomeFragment sets it visible again.
            case R.id.rb_personal:
                index = 2;
                tvTitle.setText(R.string.my);
                ivTitleShare.setVisibility(View.GONE);
                showFragment(personalFragment, PERSONAL_FRAGMENT);
                break;
        }
    }


    @Override
    public void onConnected(Map<String, List<String>> map) {
        Logger.info("onConnected(): map=" + map.toString());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Requests page 1 with size entries for the current uid. A reply with code 200 and a non-null
     * obj has its list saved locally. Each successful reply, whatever its code, then posts a
     * WifiWeightTimeBean with code 5005 on EventBus.
     */
    private void getLastBodyFats(int size) {

        Logger.error("getLastBodyFats(): size=" + size);
        ApiClient.getInstance().getBodyFats(settingManager.getUid(), context, 1, size, new NetCallback() {
            @Override
            public void onError(ApiResult<String> response) {
                super.onError(response);
                Logger.error("getLast10BodyFats(): response=" + response.toString());
            }

            @Override
            public void onSuccess(ApiResult<String> response) {
                // The reply body is parsed with the application's Gson into BodyFatEntity before
                // the code is checked.
                BodyFatEntity entity = MyApplication.getGson().fromJson(response.body().toString(), BodyFatEntity.class);
                if (entity.getCode() == 200) {
                    BodyFatEntity.ObjBean obj = entity.getObj();
                    if (obj != null) {
                        List<BodyFatEntity.ObjBean.ListBean> list = obj.getList();
                        ScaleDataHelper.saveBodyFatEntities(list);
                    }
                }

                WifiWeightTimeBean wifiWeightTimeBean = new WifiWeightTimeBean();
                wifiWeightTimeBean.setCode(5005);
                EventBus.getDefault().post(wifiWeightTimeBean);
            }
        });
    }

    /**
     * Handles the click targets of the bound layout. The share icon's target depends on index: the
     * report screen on home, and on the curve tab the class CurveFragment returns, with nothing
     * done when it returns null.
     */
    @OnClick({R.id.iv_Left, R.id.iv_title_share, R.id.iv_scale, R.id.view_half, R.id.ll_MenuNormal, R.id.ll_MenuSoofacye, R.id.tv_scale_electric_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_half:
                closeSectorMenu();
                break;
            case R.id.iv_Left:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                clickEventCallBack("ST25");
                break;
            case R.id.iv_title_share:
                if (index == 0) {
                    startActivity(new Intent(this, ReportActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    clickEventCallBack("ST24");
                } else if (index == 1) {
                    if (curveFragment != null) {
                        Class<?> target = curveFragment.getIntentClass();
                        if (target != null) {
                            startActivity(new Intent(this, target));
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            clickEventCallBack("ST31");
                        }
                    }
                }
                break;
            case R.id.iv_scale:
                // A setting chooses between manual entry (the weight dialog, request 1101) and
                // weighing on the scale (upperScale). Both paths report click "ST19".
                if (settingManager.isEditWeightOrUpperScale()) {
                    startEditWeightDialog();
                } else {
                    upperScale();
                }
                clickEventCallBack("ST19");
                break;
            case R.id.ll_MenuNormal:
                closeSectorMenu();
                startBindDeviceActivity();
                break;
            case R.id.ll_MenuSoofacye:
                closeSectorMenu();
                startSoofacyeActivity();
                break;
            case R.id.tv_scale_electric_hint:
                if (tvScaleElectricHint != null) {
                    tvScaleElectricHint.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The result comes back in onActivityResult under 1101, which is also kept from being passed
     * on to the fragments.
     */
    private void startEditWeightDialog() {
        Intent intent = new Intent(this, WeightEditDialogActivity.class);
        startActivityForResult(intent, 1101);
    }


    /**
     * popWindow显示
     */
    private void showPopWindow() {
        // Skipped when the activity is finishing or destroyed and when the popup is already
        // showing. Otherwise flagUpScale is set and "upScale" is stored as true in preferences.
        if (!isFinishing() && !isDestroyed()) {
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.showPopup();
                flagUpScale = true;
                PrefsHelper.put(this, "upScale", true);
            }
        }
    }

    /**
     * With a BM scale known, the scale icon toggles the sector menu; without one it goes to the
     * bind-device flow.
     */
    public void upperScale() {
        if (ScaleDataHelper.hasBmScale()) {
            openSectorMenu();
        } else {
            startBindDeviceActivity();
        }
    }

    /**
     * With no stored device, the bind screen opens with BIND_SCALE set. Otherwise the weigh-in
     * popup is shown.
     */
    private void startSeachView() {
        if (NationalEnergyDbManager.countDeviceInfos() == 0) {
            Intent intent = new Intent(this, BindNewDeviceActivity.class);
            intent.putExtra("BIND_SCALE", true);
            // Only a first-launch flag of exactly 1 is passed on; any other value is sent as 0.
            if (firstLaunchFlag == 1) {
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            } else {
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
        } else {
            showPopWindow();
        }
    }


    /**
     * Messages are dropped while the app is in the background, and the socket and heartbeat are
     * closed as well, so they are not received until onStart restarts the heartbeat.
     */
    @Override
    public void onTextMessage(String data) {
        if (ActivityNavigator.isAppInBackground(context)) {
            Logger.info("应用在后台不做处理");
            stopSocket(true);
            return;
        }
        Logger.info("onTextMessage(String data)====" + data);
        if (data == null) {
            Logger.error("onTextMessage(): data==null");
            return;
        }

        // A null result from the decoder, like null input, is logged and the message is ignored.
        String strJson = MessageDecoder.decode(data);
        if (strJson == null) {
            Logger.error("onTextMessage(): strJson == null");
            return;
        }
        // Unwraps JSON objects sent as quoted strings: {"data":"{\"a\":1}"} loses its backslashes
        // to give {"data":"{"a":1}"}, and the quote replacements turn it into {"data":{"a":1}}. A
        // backslash inside a real string value is removed too.
        strJson = strJson.replace("\\", "");
        strJson = strJson.replace("\"{", "{");
        strJson = strJson.replace("}\"", "}");
        Logger.info("onTextMessage(): strJson=" + strJson);
        JSONObject mObject = JSON.parseObject(strJson);
        if (mObject == null) {
            Logger.error("onTextMessage(): mObject == null");
            return;
        }

        // The code picks the bean type: 2002 and 2003 are measurement data that also carry the
        // scale's charge, 2004 is data claimed by others, and 2005 is a string payload. Other
        // codes are ignored.
        switch (mObject.getInteger("code")) {
            case 2002: {
                Logger.debug("长链接接收到数据 strJson = " + strJson);
                WifiSocketAbnormalDataBean dataBean = JsonUtils.fromJson(strJson, WifiSocketAbnormalDataBean.class);
                if (dataBean != null) {
                    EventBus.getDefault().post(dataBean);
                    // The charge is sent through mHandler, which shows or hides the low-charge
                    // hint on the main thread.
                    verifyCharge(dataBean.getData().getCharge());
                }
            }
            break;

            case 2003: {
                WifiLongLinkNormalDataBean normalDataBean = JsonUtils.fromJson(strJson, WifiLongLinkNormalDataBean.class);
                if (normalDataBean != null) {
                    EventBus.getDefault().post(normalDataBean);
                    verifyCharge(normalDataBean.getData().getCharge());
                }
            }
            break;

            case 2004: {
                WifiDataClaimedByOthersBean othersBean = JsonUtils.fromJson(strJson, WifiDataClaimedByOthersBean.class);
                if (othersBean != null) {
                    EventBus.getDefault().post(othersBean);
                }
            }
            break;

            case 2005: {
                WifiSocketStringDataBean dataBean = JsonUtils.fromJson(strJson, WifiSocketStringDataBean.class);
                if (dataBean != null) {
                    EventBus.getDefault().post(dataBean);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Boxes the charge into a GET_CHARGE message. mHandler then compares it with
     * LOW_CHARE_HINT_LEVEL on the main looper.
     */
    private void verifyCharge(double charge) {
        Message msg = mHandler.obtainMessage();
        msg.what = GET_CHARGE;
        msg.obj = charge;
        mHandler.sendMessage(msg);
    }

    /**
     * Returns at once when the shared dialog is already showing. Otherwise a view is inflated and
     * the hint set on it, and the dialog is built on first use with that view; it can be cancelled
     * by back but not by a touch outside it.
     */
    private void showLoading(String hint) {
        if (loadingDialog != null && loadingDialog.isShowing())
            return;

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_net_loading, null);
        TextView tvHint = view.findViewById(R.id.tvHint);
        if (hint != null && !"".equals(hint)) {
            tvHint.setText(hint);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.dialogStyle);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * String events delivered on the main thread act as commands: close the loading dialog, return
     * to the home tab, refresh the scale icon, stop the socket when no WiFi scale remains, or
     * offer WiFi setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (s != null) {
            if (s.equals("FLAG_DISMISS_LOAD_DIALOG")) {
                dismissLoading();
            } else if (s.equals("FLAG_UPDATE_HOME_PAGER")) {
                showHomeFragment();
                rbHome.setChecked(true);
            } else if (s.equals("EVENT_STRING_BIND_WIFI_SCALE_SUCCESS")) {
                updateOnlyWifiScale();
            } else if (s.equals("EVENT_STRING_GET_DEVICES_SUCCESS")) {
                // After a device list arrives, the socket and heartbeat are stopped when no WiFi
                // scale is bound.
                updateOnlyWifiScale();
                if (!ScaleDataHelper.hasWifiScale())
                    stopSocket(true);
            } else if (s.equals("EVENT_STRING_SHOW_CONFIG_WIFI_HINT")) {
                showWiFiConfigDialog();
            }
        }
    }

    /**
     * In appMode 1 the scale icon is hidden when ScaleDataHelper.allWifiScales(false) reports true
     * and shown otherwise. In other modes its visibility is left unchanged.
     */
    private void updateOnlyWifiScale() {
        if (MyApplication.appMode == 1) {
            if (ScaleDataHelper.allWifiScales(false)) {
                if (ivScale != null) {
                    ivScale.setVisibility(View.GONE);
                }
            } else {
                if (ivScale != null) {
                    ivScale.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posted by onTextMessage for code 2002; closes the weigh-in popup only while flagUpScale is
     * set, so a second message does not dismiss it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketAbnormalDataBean dataBean) {
        if (dataBean != null) {
            if (popupWindow != null && flagUpScale) {
                flagUpScale = false;
                popupWindow.dismissPopup();
                Logger.error("onEvent()dataBean: dismissPopWindow()");
            }
        }
        // Runs even for a null bean. startLocalSocket only creates a heartbeat task when none
        // exists, so repeated messages do not add timers.
        startLocalSocket(settingManager.isLoginStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        if (normalDataBean != null) {
            if (popupWindow != null && flagUpScale) {
                flagUpScale = false;
                popupWindow.dismissPopup();
                Logger.error("onEvent()normalDataBean: dismissPopWindow()");
            }
        }
    }

    /**
     * Handles code 2004 messages. After 500 ms on the main thread, a claim of type 1 with at least
     * one key reloads body fats for a logged-in user: 3 keys request 3 + 10 = 13 records, then
     * login data is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiDataClaimedByOthersBean othersBean) {
        if (othersBean != null) {
            final WifiDataClaimedByOthersBean.DataBean claimData = othersBean.getData();
            if (claimData != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int type = claimData.getType();
                        List<String> keys = claimData.getClaimKeys();
                        if (keys != null && keys.size() > 0) {
                            if (type == 1) {
                                if (settingManager.isLoginStatus()) {
                                    getLastBodyFats(keys.size() + 10);
                                    ScaleDataHelper.fetchAndApplyLogin(context, settingManager);
                                }
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * A Soofacye result is saved under the source "BM Scale" for the current uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoofacyeResultBean dataBean) {
        if (dataBean != null) {
            ScaleDataHelper.saveSoofacyeResult(context, "BM Scale", settingManager, dataBean, settingManager.getUid());
        }
    }

    /**
     * Registered from initView and unregistered in onDestroy, which then nulls the field so the
     * receiver is not unregistered twice.
     */
    private void initBroadCast() {
        IntentFilter bleFilter = new IntentFilter();
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleChangeBroadCast, bleFilter);
    }

    /**
     * The order matters: the local data is cleared before the device list is fetched, and
     * flagPerson2Main is read by fetchDeviceList and loadNetUserInfo before it is reset.
     * isFisrtCommitInfo turns false only after loadNetUserInfo has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        initThemeColor();
        initLanguage();
        settingManager = AppSettings.getInstance(this);
        boolean isLoginStatus = settingManager.isLoginStatus();
        String email = settingManager.getEmail();

        // After a logout, or a logout that led to registration, the local national-energy data is
        // cleared in appMode 1 before anything is reloaded.
        if ((flagLogoutFromMyFragment == 1 || flagLogoutFromMyFragment2Register == 1) && MyApplication.appMode == 1) {
            NationalEnergyDbManager.clearAllData();
        }
        if (isLoginStatus || !TextUtils.isEmpty(email)) {
            if (flagLogoutFromMyFragment == 1 || flagPerson2Main) {
                ScaleDataHelper.fetchDeviceList(this, settingManager);
            }
        }
        // A first launch, a return from registration or a pending device-type choice starts the
        // bind flow once. The two static flags are then reset so the next resume does not repeat
        // it.
        if (firstLaunchFlag == 1 || flagLogoutFromMyFragment2Register == 1 || flagSelDeviceType == 1) {
            startBindDeviceActivity();
            flagLogoutFromMyFragment2Register = 0;
            flagSelDeviceType = 0;
        }

        // Returning from the personal screen or after a logout reloads user info and forces the
        // home tab, then clears both flags.
        if (flagPerson2Main || flagLogoutFromMyFragment == 1) {
            loadNetUserInfo(isLoginStatus);
            showFragment(homeFragment, HOME_FRAGMENT);
            rbHome.setChecked(true);
            flagPerson2Main = false;
            flagLogoutFromMyFragment = 0;
        }
        if (isLoginStatus || !TextUtils.isEmpty(email)) {
            DataSyncHelper.sync(context);
            isFisrtCommitInfo = false;

        }
        // Any other firstLaunchFlag value is reset to 0 here, so a first launch shows no mask and
        // is treated as a normal start afterwards.
        if (flagMaskShown && firstLaunchFlag == 0) {
            showMask();
        } else {
            firstLaunchFlag = 0;
        }
        // In appMode 1 each resume of a logged-in user connects the websocket, reloads the last 10
        // body-fat records and login data, and asks listeners to refresh the last data.
        if (MyApplication.appMode == 1) {
            if (isLoginStatus) {
                ApiClient.getInstance().connectWebSocket(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
                getLastBodyFats(10);
                ScaleDataHelper.fetchAndApplyLogin(context, settingManager);
                EventBus.getDefault().post("EVENT_STRING_UPDATE_LAST_DATA");
            }
        }
    }

    /**
     * An added fragment is only shown; otherwise it is added to home_container under the tag.
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    private void addOrShowFragment(Fragment fragment, String tag) {
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.home_container, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        // Every fragment in the manager is hidden in its own transaction first, so only the
        // requested one stays visible; each branch below then calls addOrShowFragment with the
        // same arguments.
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment frg : list) {
            fragmentManager.beginTransaction().hide(frg).commitAllowingStateLoss();
        }
        if (list.contains(fragment)) {
            addOrShowFragment(fragment, tag);
        } else {
            Fragment fragmentTag = fragmentManager.findFragmentByTag(tag);
            if (fragmentTag != null) {
                addOrShowFragment(fragment, tag);
            } else {
                addOrShowFragment(fragment, tag);
            }
        }
    }

    /**
     * 显示homeFragment
     */
    private void showHomeFragment() {
        // Resets index to 0 and the title bar to the home state, including the share icon that the
        // personal tab hides.
        index = 0;
        tvTitle.setText(R.string.home_);
        ivTitleShare.setVisibility(View.VISIBLE);
        ivTitleShare.setImageResource(R.mipmap.btn_share_n);
        iv_Left.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
        showFragment(homeFragment, HOME_FRAGMENT);
    }

    private void startSelDeviceTypeActivity() {
    }

    /**
     * In appMode 1, no stored device leads to the device-type screen with FLAG_BIND_NEW_DEVICE
     * set. With devices it goes to the location and Bluetooth checks. Other modes run those checks
     * only when the scale device type is 0.
     */
    private void startBindDeviceActivity() {
        if (MyApplication.appMode == 1) {
            if (NationalEnergyDbManager.countDeviceInfos() == 0) {
                Intent intent = new Intent(this, SelDeviceTypeActivity.class);
                intent.putExtra("FLAG_BIND_NEW_DEVICE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
            } else {
                checkLocationOrBle();
            }
        } else {
            if (settingManager.getScaleDeviceType() == 0) {
                checkLocationOrBle();
            }
        }
    }

    /**
     * isOpenLocation returns true when location services are off and its dialog is shown, and then
     * nothing else happens here. With location on, Bluetooth either continues to checkPermission
     * or is requested with REQUEST_ENABLE_BT_RET.
     */
    private void checkLocationOrBle() {

        if (!isOpenLocation()) {
            if (BleScaleClient.isBluetoothEnabled()) {
                checkPermission();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT_RET);
            }
        }
    }

    /**
     * Opens the Soofacye search when Bluetooth is on, otherwise asks for it under
     * SOOFACYE_REQUEST_ENABLE_BT_RET; onActivityResult comes back here once it is enabled. Any
     * exception is printed and dropped.
     */
    private void startSoofacyeActivity() {
        try {
            if (BleScaleClient.isBluetoothEnabled()) {
                MainActivity.this.startActivity(new Intent(getApplicationContext(), SoofacyeSearchBleActivity.class));
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, SOOFACYE_REQUEST_ENABLE_BT_RET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when location services are off on KitKat or later, after showing a dialog
     * that can open the location settings. Location on returns false, and so does any lower API
     * level.
     */
    private boolean isOpenLocation() {
        Logger.debug("isLocationEnabled = " + LocationUtils.isLocationEnabled(this));
        if (!LocationUtils.isLocationEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//关闭了定位服务
            showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices), getString(R.string.setting), new DialogHelper.OnDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean flag) {
                    if (flag) {
                        LocationUtils.openLocationSettings(MainActivity.this);
                    }
                    dialog.dismiss();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local data is synced on each pause as well as on each resume of a logged-in user.
     */
    @Override
    public void onPause() {
        super.onPause();
        DataSyncHelper.sync(this);
    }

    /**
     * Teardown order: EventBus, socket and heartbeat, the Bluetooth receiver, then the session's
     * activities. The home screen is then launched and System.exit(0) ends the process.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopSocket(true);
        if (bleChangeBroadCast != null) {
            unregisterReceiver(bleChangeBroadCast);
            bleChangeBroadCast = null;
        }
        AppSessionManager.getInstance().clearAll();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        System.exit(0);
        super.onDestroy();
    }


    /**
     * The heartbeat starts only on the first start or after onStop saw the whole app go to the
     * background, not on each return from another screen of the app.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println(" onStart");
        boolean isLoginStatus = settingManager.isLoginStatus();
        if (isFromBackgroud) {
            isFromBackgroud = false;
            startLocalSocket(isLoginStatus);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println(" onStop");
        // Switching to another activity of the app keeps the heartbeat running. Only a move of the
        // whole app to the background stops it and marks the next onStart as a return from the
        // background.
        if (ActivityNavigator.isAppInBackground(context)) {
            isFromBackgroud = true;
            stopLocalSocket();
        }
    }

    /**
     * Hides the sector menu, passing 800 to the animation helper, and removes the half-screen
     * overlay that closes it on tap.
     */
    private void closeSectorMenu() {
        ImageAnimationHelper.getInstance().hideMenu(ll_parent, 800);
        view_half.setVisibility(View.GONE);
    }

    /**
     * Toggles on the menu's visibility: a visible menu is hidden as in closeSectorMenu, a hidden
     * one is shown anchored at view with 500, together with the overlay.
     */
    private void openSectorMenu() {
        if (ll_parent.getVisibility() == View.VISIBLE) {
            ImageAnimationHelper.getInstance().hideMenu(ll_parent, 800);
            view_half.setVisibility(View.GONE);
        } else {
            ImageAnimationHelper.getInstance().showMenu(ll_parent, view, 500);
            view_half.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the curve tab the share icon is hidden for pages after the second: position 2 hides it,
     * positions 0 and 1 show it. Outside the curve tab it is always made visible.
     */
    @Override
    public void onPagerSelect(int position) {
        if (index == 1 && position > 1) {
            ivTitleShare.setVisibility(View.INVISIBLE);
        } else {
            ivTitleShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Charge values below this trigger the low-charge hint in mHandler; equal or higher values
     * hide it.
     */
    public static final double LOW_CHARE_HINT_LEVEL = 0.05;

    /**
     * Each time the window regains focus the home data is asked to initialise again, including
     * after dialogs or popups close.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            EventBus.getDefault().post("EVENT_MSG_INIT_HOME_DATA");
        }
    }

    public BindDeviceConfigNetHintDialog configWifiDialog;

    /**
     * The hint is offered only when reminders are on, an address is known, a stored device matches
     * it, its name is a supported type and it has no SN. The dialog is built once and not shown
     * again while visible.
     */
    private void showWiFiConfigDialog() {
        if (AppSettings.getInstance().isRemindConfigWiFiState()) {
            String address = WifiHintHelper.getAddress();
            if (TextUtils.isEmpty(address)) return;
            DeviceInfo info = NationalEnergyDbManager.getDeviceInfoByAddress(address);
            if (info != null) {
                if (ScaleTypeChecker.isSupportedType(info.getName())) {
                    if (TextUtils.isEmpty(info.getSn())) {
                        if (configWifiDialog == null)
                            configWifiDialog = new BindDeviceConfigNetHintDialog();
                        if (configWifiDialog.isVisible()) return;
                        configWifiDialog.show(getSupportFragmentManager(), "BindDeviceWiFiLockSelectConfigNetDialog");
                        // The listener is set after show; the callbacks only fire on a later user
                        // choice. "No remind" turns the reminder off, and "config" passes mode 2
                        // to WifiHintHelper before opening WifiConfigActivity.
                        configWifiDialog.setOnSelectListener(new BindDeviceConfigNetHintDialog.ConfigNetSelectListener() {
                            @Override
                            public void onNoRemind(@NotNull DialogFragment dialogFragment) {
                                AppSettings.getInstance().setRemindConfigWiFiState(false);
                                dialogFragment.dismiss();
                            }

                            @Override
                            public void onConfig(@NotNull DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                                WifiHintHelper.setConfigMode(2);
                                ActivityNavigator.start(MainActivity.this, WifiConfigActivity.class, false);
                            }

                            @Override
                            public void onCancel(@NotNull DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * In appMode 1, for a logged-in user, this logs the connect status and starts the heartbeat.
     * The connection itself is made in onResume and by the heartbeat task.
     */
    public void startLocalSocket(boolean isLoginStatus) {
        if (MyApplication.appMode == 1) {
            if (isLoginStatus) {
                PPWebsocketManager.ConnectStatus status = PPWebsocketManager.getInstance().getConnectStatus();
                System.out.println(" mainActivity 发起连接前，连接状态 = " + status);

                startWebSocketHeartBeat();
            }
        }
    }

    /**
     * Both the timer and its task are cancelled and nulled. A cancelled Timer or TimerTask cannot
     * be scheduled again, so startWebSocketHeartBeat must find them null to build new ones.
     */
    private void stopLocalSocket() {
        if (hearBeatTimer != null) {
            Logger.debug("断开定时器");
            hearBeatTimer.cancel();
            hearBeatTimer = null;
            heartBeatTimerTask.cancel();
            heartBeatTimerTask = null;
        }
    }

    /**
     * Opens the logged-in user's socket in appMode 1; a socket open or opening to the same
     * address is kept.
     */
    private void startSocket(boolean isLoginStatus) {
        // Connects with the stored uid, email and app prefix id; the heartbeat task calls this
        // before each send.
        if (MyApplication.appMode == 1 && isLoginStatus) {
            ApiClient.getInstance().connectWebSocket(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
        }
    }

    /**
     * Closes the socket; with stopHeartBeat the heartbeat stops as well.
     */
    private void stopSocket(boolean stopHeartBeat) {
        // Disconnects in every case; the heartbeat keeps running unless stopHeartBeat is true, and
        // a running heartbeat would reconnect on its next run.
        PPWebsocketManager.getInstance().disconnect();
        if (stopHeartBeat) {
            stopLocalSocket();
        }
    }

    /**
     * Created by startWebSocketHeartBeat and cleared only by stopLocalSocket; a non-null task
     * means a heartbeat is already scheduled.
     */
    public Timer hearBeatTimer;
    public TimerTask heartBeatTimerTask;
    /**
     * Used as both the first delay and the period, in milliseconds, so the first heartbeat goes
     * out 30 seconds after scheduling.
     */
    public int HEART_BEAT_DURATION = 30 * 1000;

    /**
     * Builds the payload {"taskCode":"0"} once and schedules a single repeating task. A second
     * call while the task exists only logs.
     */
    private void startWebSocketHeartBeat() {

        Map<String, Object> timeMap = new HashMap<>();
        timeMap.put("taskCode", "0");

        String data = MyApplication.getGson().toJson(timeMap);
        if (hearBeatTimer == null) {
            Logger.debug("定时器新创建");
            hearBeatTimer = new Timer();
        }

        if (heartBeatTimerTask == null) {


            heartBeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Logger.error("startWebSocketHeartBeat() for the name again: football!");
                    boolean isAvailable = false;
                    // The task runs on the Timer thread. A send is tried only when the status is
                    // neither CONNECT_DISCONNECT nor CONNECT_FAIL; in those two states isAvailable
                    // stays false, so the link is rebuilt instead.
                    if (PPWebsocketManager.getInstance().getConnectStatus() != PPWebsocketManager.ConnectStatus.CONNECT_DISCONNECT && PPWebsocketManager.getInstance().getConnectStatus() != PPWebsocketManager.ConnectStatus.CONNECT_FAIL) {
                        startSocket(settingManager.isLoginStatus());
                        isAvailable = PPWebsocketManager.getInstance().send(data);
                    }
                    // A failed send or a disconnected or failed status leads to a fresh
                    // connectWebSocket call with the stored credentials.
                    if (!isAvailable) {
                        Logger.debug("重新连接");
                        ApiClient.getInstance().connectWebSocket(settingManager.getUid(), settingManager.getEmail(), settingManager.getAppPrefixId());
                    }
                }
            };
            Logger.debug("启动心跳");
            hearBeatTimer.schedule(heartBeatTimerTask, HEART_BEAT_DURATION, HEART_BEAT_DURATION);//30s 时间间隔进行一次心跳
        } else {
            Logger.debug("心跳已经运行");
        }
    }


    /**
     * Second guide step, shown when the first mask is dismissed: it highlights the setting view,
     * closes on touch, and prints and drops any exception.
     */
    private void show2Mask() {
        try {
            FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder(this);
            builder.focusOn(asSetting);
            builder.closeOnTouch(true);
            builder.focusCircleRadiusFactor(0.8d);
            builder.customView(R.layout.show_case2, null);
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the guide once per app version: with 0 stored and version code 12, 12 > 0, so 12 is
     * stored and the mask shown; later calls find 12 > 12 false and show nothing.
     */
    private void showMask() {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int versionCodeSp = (int) PrefsHelper.get(this, "versionCode_key", 0);
            if (versionCode > versionCodeSp) {
                PrefsHelper.put(this, "versionCode_key", versionCode);
                FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder(this);
                builder.focusOn(ivScale);
                builder.customView(R.layout.show_case, null);
                // Dismissing the first mask chains to show2Mask, while skipping it does nothing
                // further.
                builder.dismissListener(new DismissListener() {
                    @Override
                    public void onSkipped(String s) {

                    }

                    @Override
                    public void onDismiss(String s) {
                        show2Mask();
                    }
                });
                builder.build().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
