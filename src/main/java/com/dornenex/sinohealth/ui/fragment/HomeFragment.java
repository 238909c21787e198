/*
 * Shows the signed-in user's latest weight and body-composition figures on the home screen and
 * keeps them current as new readings arrive. Readings come from the local database (initBodyFat),
 * the server's home data (homeData), server pulls of Wi-Fi scale records, and EventBus events
 * carrying measurements, record lists, socket beans or action strings. Every source ends in
 * initBodyData, which posts message 2 to DataHandler, and the handler redraws the labels and
 * rebuilds the list adapter. The handlers share the weight, impedance, lfPeopleGeneral and
 * bodyFatList fields, so the most recent writer wins. EventBus registration happens in initView
 * and ends in onDestroy.
 */
package com.dornenex.sinohealth.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.adapter.BodyFatAdapter;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.baby.BabyMainActivity;
import com.dornenex.sinohealth.base.BaseFragment;
import com.dornenex.sinohealth.boundary.BoundaryActivity;
import com.dornenex.sinohealth.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.sinohealth.business.home.view.HomePagerDrinkView;
import com.dornenex.sinohealth.db.BodyFatDao;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.BodyItem;
import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.HomeDataEntity;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.WifiBodyFat;
import com.dornenex.sinohealth.entity.WifiLongLinkNormalDataBean;
import com.dornenex.sinohealth.entity.WifiNormal2UpdateDataBean;
import com.dornenex.sinohealth.entity.WifiSocketAbnormalDataBean;
import com.dornenex.sinohealth.entity.WifiUnclaimData;
import com.dornenex.sinohealth.entity.WifiUnclaimDataBean;
import com.dornenex.sinohealth.entity.WifiWeightTimeBean;
import com.dornenex.sinohealth.report.ReportActivity;
import com.dornenex.sinohealth.ui.activity.FamilyActivity;
import com.dornenex.sinohealth.ui.activity.HistoricalDataActivity;
import com.dornenex.sinohealth.ui.activity.MainActivity;
import com.dornenex.sinohealth.ui.activity.SettingActivity;
import com.dornenex.sinohealth.ui.activity.WeightEditDialogActivity;
import com.dornenex.sinohealth.ui.activity.WrapContentLinearLayoutManager;
import com.peng.ppscale.vo.PPUserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDaoSession;

import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.SinohealthDaoSession;
import unnamed.AppSettings;
import unnamed.AvatarTransformation;
import unnamed.BleLogger;
import unnamed.BodyItemFactory;
import unnamed.DateFormatter;
import unnamed.NationalEnergyDbManager;
import unnamed.DrinkWaterDialog;
import unnamed.GenderMapper;
import unnamed.GlideManager;
import unnamed.GoogleFitHelper;
import unnamed.ImageRequest;
import unnamed.JsonUtils;
import unnamed.LanguageHelper;
import unnamed.Logger;
import unnamed.NetCallback;
import unnamed.PeopleMeasurement;
import unnamed.PrefsHelper;
import unnamed.RatingPrompt;
import unnamed.SamsungHealthCallback;
import unnamed.SamsungHealthHelper;
import unnamed.ScaleDataHelper;
import unnamed.SnParser;
import unnamed.SoundPlayer;
import unnamed.ToastUtils;
import unnamed.TraceLogger;

/**
 * Implements OnRefreshListener so the pull-to-refresh layout calls onRefresh; initEvent installs
 * this fragment as that listener.
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener {


    @BindView(R.id.tv_Name)
    public TextView tvName;
    @BindView(R.id.button2)
    public Button home_setting;
    @BindView(R.id.tv_weight_kg)
    public TextView tvWeightKg;
    @BindView(R.id.tvWUnit)
    public TextView tvWUnit;
    @BindView(R.id.tv_targetWeight)
    public TextView tvTargetWeight;

    @BindView(R.id.tv_BMI)
    public TextView tvBMI;
    @BindView(R.id.tv_record)
    public TextView tvRecord;
    @BindView(R.id.tv_BaiFengBi)
    public TextView tvBaiFengBi;
    /**
     * These three panels are always shown or hidden together, based on whether the rendered
     * measurement has a positive body-fat percentage.
     */
    @BindView(R.id.constraintLayout_bmi)
    public ConstraintLayout constraintLayout_bmi;
    @BindView(R.id.constraintLayout_fat)
    public ConstraintLayout constraintLayout_fat;
    @BindView(R.id.constraintLayout_muscle)
    public ConstraintLayout constraintLayout_muscle;

    @BindView(R.id.button_email)
    public Button buttonEmail;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.smartRefresh)
    public SmartRefreshLayout smartRefresh;

    /**
     * Holds the per-metric cards. The adapter is replaced on every render in DataHandler, not
     * updated in place.
     */
    @BindView(R.id.rcv_home)
    public RecyclerView rcvHome;
    public ImageView iv_EditWeight;

    public TextView tvWifiUpdateTime;

    public TextView tv_bobyWeight;
    public LinearLayout rl_weight;
    public LinearLayout llHintNewData;

    /**
     * The batch of records most recently built by getWifiNormal2UpdateData or the long-link event.
     * Upload callbacks in updateWifiNormalData walk whatever list this field holds when they fire,
     * which may be a newer batch than the one they uploaded.
     */
    public List<BodyFat> bodyFatList;
    public TextView tv_new_data;

    /**
     * The last measurement handed to initBodyData from the scale event, initBodyFat or homeData. A
     * unit switch re-renders this object.
     */
    public PeopleMeasurement lfPeopleGeneral;
    public SamsungHealthHelper samsungHealth;
    /**
     * The window in milliseconds used by ringToneRemider. 10000 ms means a tone plays only when
     * more than ten seconds have passed since the previous reminder call.
     */
    public static final int TONE_WARNING_DURATION = 10000;
    public BodyFatAdapter bodyFatAdapter;
    /**
     * startTs is set in onResume and endTs in onPause. stayDuration is their difference in whole
     * seconds, used for the ST17 click event.
     */
    public long endTs;
    public long startTs;
    public long stayDuration;

    /**
     * Message 2 sent to this handler triggers a full redraw from a PeopleMeasurement. Posting
     * through it means the redraw runs after the current call returns.
     */
    public DataHandler handler = new DataHandler(this);


    /**
     * Latest weight in kg and impedance, overwritten by every data source. Zero means no reading.
     */
    public int impedance = 0;
    public double weight = 0;
    /**
     * Time of the last ringToneRemider call. Zero marks that no reminder has run yet, which lets
     * the first one play.
     */
    public long lastToneTimestamp = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
    }

    private void initThemeColor() {
    }

    @Override
    public void initEvent() {
        smartRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initView() {

        // EventBus rejects a second register call for the same subscriber, and initView can run
        // again when the view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Nested scrolling is turned off so the list scrolls with its enclosing refresh layout.
        // The wrap-content layout manager sizes it to its items.
        rcvHome.setHasFixedSize(true);
        rcvHome.setNestedScrollingEnabled(false);
        rcvHome.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh is enabled only outside Wi-Fi scale mode 0, and load-more is always off.
        // onRefresh still checks for mode 1 before fetching anything.
        if (MyApplication.wifiScaleMode == 0) {
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        } else {
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(false);
        }
        initLanguage();
        initThemeColor();
    }

    /**
     * Decides whether RatingPrompt should show. It returns true only when the user has weighed on
     * at least seven distinct local calendar days since the stored start time and the newest of
     * those days is lighter than the oldest. Any missing session, context or start time, or any
     * query failure, yields false.
     */
    public boolean isNeedShowStar(String uid, Context context) {
        SinohealthDaoSession daoSession = NationalEnergyDbManager.getDaoSession();
        // A missing database session means there is no history to judge, so the prompt is
        // suppressed.
        if (daoSession == null)
            return false;
        if (context != null) {
            String time = RatingPrompt.getStartTime(context);
            // An empty start time, or one made only of non-digits, means the prompt timer was
            // never started. It is rejected before parsing.
            if (TextUtils.isEmpty(time) || Pattern.matches("[^0-9]+", time)) {
                return false;
            }
            long startMillis = Long.parseLong(time);

            // GROUP BY on the local date of the millisecond timestamp, divided by 1000 for
            // unixepoch, collapses each calendar day to one row, and SQLite picks which row of a
            // day is returned. ORDER BY timestamp DESC puts the newest day first. startMillis is
            // inlined as a number, while uid is bound as a parameter.
            String sql = String.format(Locale.US,
                    "SELECT * FROM %1$s WHERE %2$s >= %3$s AND %4$s=? GROUP BY date(CAST(%2$s AS INTEGER)/1000,'unixepoch','localtime') ORDER BY %2$s DESC",
                    "BODY_FAT",
                    BodyFatDao.Properties.TimeStamp.columnName,
                    startMillis,
                    BodyFatDao.Properties.Uid.columnName
            );

            ArrayList<BodyFat> fats = new ArrayList<>();

            AbstractDaoSession daoSession1 = NationalEnergyDbManager.getDaoSession();
            Cursor cursor = null;

            try {
                // SELECT * returns every column of BODY_FAT in table order. readEntity depends on
                // that order.
                cursor = daoSession1.getDatabase().rawQuery(sql, new String[]{String.valueOf(uid)});

                while (cursor.moveToNext()) {
                    // Offset 0 because the query returns only BODY_FAT columns, starting at the
                    // first one.
                    BodyFat fat = readEntity(cursor, 0);
                    fats.add(fat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Example: eight day-rows, the newest at 70.2 kg and the oldest at 72.0 kg, gives 70.2
            // < 72.0, so true. Six rows gives false whatever the weights.
            if (fats.size() >= 7) {
                BodyFat bodyFatFirst = fats.get(0);
                BodyFat bodyFatEnd = fats.get(fats.size() - 1);
                if (bodyFatFirst.getWeightKg() < bodyFatEnd.getWeightKg()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1101 comes from the imageView5 click in onViewClicked.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra defaults to 0, which the next check discards along with any
                // negative value.
                double weight = data.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0);
                if (weight <= 0) {
                    return;
                }
                // A positive manual entry is stored through ScaleDataHelper under the source label
                // "Manual".
                ScaleDataHelper.saveWeightFromScale(this.getContext(),"Manual", this.settingManager, weight);
            } else if (resultCode == WeightEditDialogActivity.RESULT_WEIGH_ON_SCALE) {
                ((MainActivity) getActivity()).upperScale();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示体脂数据eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PeopleMeasurement lfPeopleGeneral) {
        // Receives a live scale measurement on the main thread.
        if (lfPeopleGeneral == null) {
            return;
        }
        // weight and impedance are assigned before the weight check, so a rejected reading still
        // overwrites them.
        weight = lfPeopleGeneral.getWeightKg();
        impedance = lfPeopleGeneral.getImpedance();
        Logger.debug("HomeFragment onEvent() WeightKg=" + weight);
        if (weight <= 0) {
            Logger.debug("HomeFragment onEvent(): WeightKg is not correct! abandoned！");
            return;
        }

        // A valid reading clears MainActivity's flagUpScale.
        if (MainActivity.flagUpScale) {
            MainActivity.flagUpScale = false;
        }
        // Kept so a later WEIGHT_UNIT_SWITCH can redraw this same reading.
        this.lfPeopleGeneral = lfPeopleGeneral;
        BleLogger.info("dev_ " + "1111");
        initBodyData(lfPeopleGeneral);
        setWifiUpdateTime();
        // RatingPrompt receives isNeedShowStar as a callback for the main user. Any exception is
        // swallowed so the rating logic cannot interrupt the display that has already been queued.
        try {
            Context context = getContext();
            if (context != null) {
                //是否显示连续降星的弹框
                RatingPrompt.showIfNeeded(context,
                        getFragmentManager(),
                        s -> isNeedShowStar(AppSettings.getInstance(context).
                                getMainUserId(), context));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化体脂数据
     */
    private void initBodyData(PeopleMeasurement lfPeopleGeneral) {

        // Every display path funnels through here. The measurement is handed to DataHandler as
        // message 2 rather than drawn directly, so the view work happens in handleMessage.
        Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT");
        Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT lfPeopleGeneral = " + lfPeopleGeneral.toString());
        Message message = handler.obtainMessage(2);
        // A non-positive weight forces BMI to 0, so the BMI label shows 0.0. For example,
        // initBodyFat with no stored record passes weight 0.
        if (lfPeopleGeneral.getWeightKg() <= 0) {
            lfPeopleGeneral.setBmi(0.0);
        }
        // The message carries the same object reference. Changes to it before the handler runs
        // appear in the redraw.
        message.obj = lfPeopleGeneral;
        handler.sendMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        //onPause 并记录时长;
        endTs = System.currentTimeMillis();
        // Integer division truncates. Example: startTs 1,000,000 and endTs 1,045,900 give 45
        // seconds, sent as the string "45".
        stayDuration = (endTs - startTs) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.format(Locale.US, "%d", stayDuration));

        clickEventCallBack("ST17", map);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Only Wi-Fi scale mode 1 with a logged-in user fetches unclaimed data, and that call ends
        // the refresh in its own callbacks. Every other case ends the refresh at once so the
        // header does not keep spinning.
        boolean isLogined = settingManager.isLoginStatus();
        if (MyApplication.wifiScaleMode == 1 && isLogined) {
            getWifiUnclaimedData();
        } else {
            smartRefresh.finishRefresh(true);
            Logger.debug("onRefresh(): wifi scale function is off, should not get refresh message!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new timing window for the next onPause report.
        stayDuration = 0L;
        startTs = System.currentTimeMillis();
        initLanguage();
        initThemeColor();
        updateDataFromServer();

    }

    /**
     * 从服务器拉取数据
     */
    private void updateDataFromServer() {

        Logger.debug("###updateDataFromServer()");

        // The 200 ms delay runs the reload on the main looper after resume has finished. The
        // header and local record load first, then the two server pulls in Wi-Fi mode 1 when
        // logged in. Any exception in the sequence is printed and the rest is skipped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initPersonInfo();
                    initBodyFat();
                    boolean isLogined = AppSettings.getInstance().isLoginStatus();
                    // getWifiNormal2UpdateData uses the newest local record's timestamp. It
                    // therefore follows initBodyFat, which reads the same record.
                    if (MyApplication.wifiScaleMode == 1 && isLogined) {
                        getWifiUnclaimedData();
                        getWifiNormal2UpdateData();
                    }

                    setWifiUpdateTime();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    private void setWifiUpdateTime() {
    }

    private void initLanguage() {
        // The refresh header and footer are created after applyLanguage, so they are built with
        // the context as it stands once the language is applied.
        LanguageHelper.applyLanguage(getContext());
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * 用户信息初始化
     */
    private void initPersonInfo() {
        // Returns quietly when settings are absent or the views are not bound yet. The other views
        // are assumed bound together with tvName.
        if (settingManager == null || tvName == null) {
            return;
        }
        String hello = getString(R.string.hello) + settingManager.getUsername();
        tvName.setText(hello);
        tvTargetWeight.setText(getString(R.string.theTargetWeight) + ScaleDataHelper.formatWeight(this.settingManager, settingManager.getTargetWeight()));

        // With no avatar URL, a built-in avatar is chosen by sex: 1 gives the male image and any
        // other value the female one. With a URL, the same image serves as placeholder and error
        // fallback while the remote image loads.
        if (TextUtils.isEmpty(settingManager.getImgUrl())) {
            if (settingManager.getSex() == 1) {
                ivIcon.setBackgroundResource(R.mipmap.family_img_avatar_male_c);
            } else {
                ivIcon.setBackgroundResource(R.mipmap.family_img_avatar_female_c);
            }
        } else {
            // Both branches build the same request and differ only in the fallback image. The
            // source is cached on disk through DiskCacheStrategy.SOURCE.
            if (settingManager.getSex() == 1) {
                ImageRequest request = GlideManager.with(getContext()).load(settingManager.getImgUrl());
                request.placeholder(R.mipmap.family_img_avatar_male_c);
                request.error(R.mipmap.family_img_avatar_male_c);
                request.transform(new AvatarTransformation(context));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(ivIcon);
            } else {
                ImageRequest request = GlideManager.with(getContext()).load(settingManager.getImgUrl());
                request.placeholder(R.mipmap.family_img_avatar_female_c);
                request.error(R.mipmap.family_img_avatar_female_c);
                request.transform(new AvatarTransformation(context));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(ivIcon);
            }
        }
    }

    /**
     * 初始化体脂数据
     */
    private void initBodyFat() {
        // Reads the newest weighed record for the current uid. Its weight, impedance and, in some
        // cases, stored composition become the displayed measurement.
        BodyFat lastBodyFat = NationalEnergyDbManager.getLatestWeighedBodyFat(settingManager.getUid());
        // With nothing stored locally, a logged-in user's home data is requested. That reply
        // renders on its own later, while a zero measurement is rendered now.
        if (lastBodyFat == null) {
            if (settingManager.isLoginStatus()) {
                homeData(settingManager.getUid(), settingManager.getUserType() + "");
            }
            weight = 0.0;
            impedance = 0;
        } else {
            weight = lastBodyFat.getWeightKg();
            impedance = lastBodyFat.getImpedance();
        }
        try {
            // A record with a non-negative fat value but no impedance cannot be rebuilt from
            // impedance. Its stored composition values are copied onto the measurement, which uses
            // the settings profile for height, age and sex. A fat value of 0 also takes this
            // branch.
            if (lastBodyFat != null && lastBodyFat.getFat() >= 0 && lastBodyFat.getImpedance() <= 0) {
                //服务端无误差 但无阻抗
                PPUserModel.Builder builder = new PPUserModel.Builder();
                builder.setHeight((int) settingManager.getHeight());
                builder.setAge(settingManager.getAge());
                builder.setSex(GenderMapper.toGender(settingManager.getSex()));
                PPUserModel user = builder.build();
                lfPeopleGeneral = new PeopleMeasurement(weight, lastBodyFat.getScaleType(), user, lastBodyFat.getScaleName());
                lfPeopleGeneral.setBodyFatPercentage(lastBodyFat.getFat());
                lfPeopleGeneral.setBoneKg(lastBodyFat.getBoneKg());
                lfPeopleGeneral.setMuscleKg(lastBodyFat.getMuscleKg());
                lfPeopleGeneral.setVisceralFat((int) lastBodyFat.getVisceralfat());
                lfPeopleGeneral.setWaterContent(lastBodyFat.getWatercontent());
                lfPeopleGeneral.setMetabolize(lastBodyFat.getMetabolize());
                lfPeopleGeneral.setBmi(lastBodyFat.getBmi());
                lfPeopleGeneral.setBodyAge(lastBodyFat.getBodyAge());
                lfPeopleGeneral.setBodyScore(lastBodyFat.getBodyScore());
                lfPeopleGeneral.setProtein(lastBodyFat.getProtein());
                lfPeopleGeneral.setBodyType(lastBodyFat.getBodyType());

                //新增心率
                lfPeopleGeneral.setHeartRate(lastBodyFat.getHeartRate());

            } else if (lastBodyFat != null) {
                // A record with positive impedance, or with a negative fat value, gets a
                // measurement built from weight, impedance and the height, age and sex saved with
                // the record. Stored composition values are not copied here, apart from heart
                // rate.
                PPUserModel.Builder builder = new PPUserModel.Builder();
                builder.setHeight((int) lastBodyFat.getHeight());
                builder.setAge(lastBodyFat.getAge());
                builder.setSex(GenderMapper.toGender(lastBodyFat.getSex()));
                PPUserModel user = builder.build();
                lfPeopleGeneral = new PeopleMeasurement(weight,
                        impedance, lastBodyFat.getScaleType(), user, lastBodyFat.getScaleName());

                //新增心率
                lfPeopleGeneral.setHeartRate(lastBodyFat.getHeartRate());
            } else {
                // No stored record: the measurement has weight and impedance 0 and empty scale
                // type and name, built from the settings profile.
                PPUserModel.Builder builder = new PPUserModel.Builder();
                builder.setHeight((int) settingManager.getHeight());
                builder.setAge(settingManager.getAge());
                builder.setSex(GenderMapper.toGender(settingManager.getSex()));
                PPUserModel user = builder.build();
                lfPeopleGeneral = new PeopleMeasurement(weight,
                        impedance, "", user, "");

            }
            BleLogger.info("dev_ " + "5555");
            // All three branches render through the same path. A failure while building is
            // printed, and the screen then keeps its previous contents.
            initBodyData(lfPeopleGeneral);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getWifiNormal2UpdateData() {

        // Runs only when a local record exists. Its timestamp is sent to the server as the point
        // of reference for the Wi-Fi records to return.
        BodyFat lastBodyFat = NationalEnergyDbManager.getLatestWeighedBodyFat(settingManager.getUid());
        if (lastBodyFat != null) {
            long lastTimestamp = lastBodyFat.getTimeStamp();
            ApiClient.getInstance().getWifiNormalData(settingManager.getUid(), lastTimestamp, getActivity(), new NetCallback() {
                @Override
                public void onError(ApiResult<String> result) {
                    super.onError(result);
                    setWifiUpdateTime();
                    // The error is only logged. No local records change on failure.
                    Logger.debug("getWifiNormal2UpdateData():response=" + result.getException().getMessage());
                }

                @Override
                public void onSuccess(ApiResult<String> result) {
                    // A null result, unparsable JSON or an empty list each end the update without
                    // touching the display.
                    if (result == null) {
                        setWifiUpdateTime();
                        return;
                    }
                    WifiNormal2UpdateDataBean dataBean = JsonUtils.fromJson(result.getBody(), WifiNormal2UpdateDataBean.class);
                    if (dataBean == null) {
                        setWifiUpdateTime();
                        return;
                    }
                    Logger.info("getWifiNormal2UpdateData():dataBean=" + dataBean.toString());
                    List<WifiNormal2UpdateDataBean.ObjBean> objBeanList = dataBean.getObj();
                    if (objBeanList == null || objBeanList.size() <= 0) {
                        setWifiUpdateTime();
                        return;
                    }
                    String uid = settingManager.getUid();
                    UserInfo userInfo = NationalEnergyDbManager.getUserInfo(uid);
                    // Without a local profile for this uid, the settings profile is used.
                    PPUserModel ppUserModel = userInfo == null
                            ? getPpUserModel((int) settingManager.getHeight(), settingManager.getSex(), settingManager.getAge())
                            : getPpUserModel((int) userInfo.getHeightCm(), userInfo.getSex(), userInfo.getAge());
                    // Replaces the shared batch list. Upload callbacks still pending from an
                    // earlier batch will then walk this new list.
                    bodyFatList = new ArrayList<>();
                    for (int i = 0; i < objBeanList.size(); i++) {
                        WifiNormal2UpdateDataBean.ObjBean objBean = objBeanList.get(i);
                        // Every server record is labelled "HFWifi Scale" for both scale type and
                        // name. Only the type number passed to the records comes from the serial
                        // number through SnParser.
                        PeopleMeasurement lfPeopleGeneralNew = new PeopleMeasurement(
                                objBean.getWeightKg(), objBean.getImpedance(),
                                "HFWifi Scale",
                                ppUserModel,
                                "HFWifi Scale");

                        String infoId = objBean.getInfoId();
                        // Records without an infoId get a random UUID so each stored row still
                        // carries an identifier.
                        if (infoId == null) {
                            infoId = UUID.randomUUID().toString();
                        }
                        int heartRate = objBean.getHeartRate();
                        String sn = objBean.getSn();
                        int type = SnParser.getScaleKind(sn);
                        WifiBodyFat wifiBodyFat =
                                new WifiBodyFat(lfPeopleGeneralNew,
                                        objBean.getTimeStamp(),
                                        infoId,
                                        uid, heartRate, type);

                        BodyFat bodyFat = new BodyFat(lfPeopleGeneralNew,
                                objBean.getTimeStamp(), infoId, uid, heartRate, type);

                        // Saved only when not already stored. The upload below still runs for
                        // records that were already present.
                        if (!NationalEnergyDbManager.hasBodyFat(bodyFat)) {
                            NationalEnergyDbManager.saveBodyFat(bodyFat);
                        }

                        // Each record is uploaded on its own as a one-element JSON array, so n
                        // records cause n upload calls.
                        List<WifiBodyFat> wifiBodyFatList = new ArrayList<>();
                        wifiBodyFatList.add(wifiBodyFat);
                        bodyFatList.add(bodyFat);
                        String json = MyApplication.getGson()
                                .toJson(wifiBodyFatList);

                        updateWifiNormalData(json);
                    }
                    // The comparator passes the second timestamp before the first, so the list is
                    // sorted in the reverse of DateFormatter.compare's order. Index 0 is then the
                    // record shown.
                    Collections.sort(bodyFatList, new Comparator<BodyFat>() {
                        @Override
                        public int compare(BodyFat o1, BodyFat o2) {
                            long firstTimeStamp = o1.getTimeStamp();
                            long secTimeStamp = o2.getTimeStamp();
                            return DateFormatter.compare(secTimeStamp, firstTimeStamp);
                        }
                    });
                    // Cannot be empty here, because objBeanList had at least one entry and each
                    // entry added one record.
                    BodyFat bodyFat = bodyFatList.get(0);
                    weight = bodyFat.getWeightKg();
                    impedance = bodyFat.getImpedance();
                    PeopleMeasurement people = new PeopleMeasurement(bodyFat.getWeightKg(),
                            bodyFat.getImpedance(),
                            bodyFat.getScaleType(), ppUserModel, bodyFat.getScaleName());
                    initBodyData(people);
                    // Asks other subscribers to reload their curves. This fragment's own
                    // onEvent(String) also receives the string but has no branch for it.
                    EventBus.getDefault().post("REFRESH_CURVE_DATA");
                    setWifiUpdateTime();
                }
            });
        }
    }

    /**
     * 获取WiFi秤未认领的数据
     */
    private void getWifiUnclaimedData() {
        // Fetches server records that have not yet been assigned to a user. Both callbacks end the
        // pull-to-refresh, marking failure on error.
        ApiClient.getInstance().getWifiUnclaimedData(settingManager.getUid(), getActivity(), new NetCallback() {
            @Override
            public void onError(ApiResult<String> result) {
                super.onError(result);
                Logger.debug("getWifiUnclaimedData(): response=" + result.toString());
                String errMsg = getContext().getResources().getString(R.string.netError);
                ToastUtils.show(getContext(), errMsg);
                smartRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                // The refresh is finished before parsing, so the header stops even when the body
                // turns out empty.
                smartRefresh.finishRefresh();
                Logger.info("response=====" + result.getBody().toString());
                WifiUnclaimDataBean dataBean = JsonUtils.fromJson(result.getBody(), WifiUnclaimDataBean.class);
                // An empty or unparsable reply clears the Wi-Fi flag through ScaleDataHelper.
                if (dataBean == null || dataBean.getObj() == null || dataBean.getObj().size() <= 0) {
                    ScaleDataHelper.setWifiFlag(false);
                    return;
                }

                // Set only when at least one record was not already in the local unclaimed table.
                // Only then do the flag and tone fire.
                boolean isShowUnclaimDataHint = false;
                List<WifiUnclaimDataBean.ObjBean> objBeanList = dataBean.getObj();
                if (objBeanList != null && objBeanList.size() > 0) {
                    for (int i = 0; i < objBeanList.size(); i++) {
                        WifiUnclaimData unclaimData = new WifiUnclaimData();
                        WifiUnclaimDataBean.ObjBean objBean = objBeanList.get(i);
                        unclaimData.setCharge(objBean.getCharge());
                        unclaimData.setClaimKey(objBean.getClaimKey());
                        unclaimData.setEmail(objBean.getEmail());
                        unclaimData.setImpedance(objBean.getImpedance());
                        unclaimData.setMac(objBean.getMac());
                        unclaimData.setSn(objBean.getSn());
                        unclaimData.setTimestamp(DateFormatter.toTimestamp(objBean.getTimestamp()));
                        unclaimData.setUid(objBean.getUid());
                        unclaimData.setWeight(objBean.getWeight());
                        unclaimData.setInfoId(objBean.getInfoId());
                        unclaimData.setHeartRate(objBean.getHeartRate());
                        // Duplicates already stored are skipped, so repeated refreshes do not ring
                        // again for the same records.
                        if (!NationalEnergyDbManager.hasWifiUnclaimData(unclaimData)) {
                            isShowUnclaimDataHint = true;
                            NationalEnergyDbManager.saveWifiUnclaimData(unclaimData);
                        }
                    }
                    // Posted whenever the reply had records, even if none were new.
                    EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA_CALLBACK");
                }
                if (isShowUnclaimDataHint) {
                    ScaleDataHelper.setWifiFlag(true);
                    ringToneRemider();
                }
            }
        });
    }

    /**
     * Renders measurements on the thread of its looper. The weak reference only decides whether to
     * handle a message; the body reads the enclosing fragment's fields and views directly.
     */
    public class DataHandler extends Handler {

        public final WeakReference<Fragment> ref;
        /**
         * The drink-water dialog currently open. It is cleared on dismiss and replaced each time
         * showDialog runs.
         */
        public DrinkWaterDialog dialog;

        public DataHandler(Fragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the fragment has been garbage collected.
            if (ref.get() == null) {
                return;
            }

            switch (msg.what) {
                // Message 2 is the only one handled, and initBodyData is the only sender. Other
                // codes do nothing.
                case 2: {
                    BleLogger.info("dev_ " + "2222");
                    // Unbound views stop the render. The settings weight is then not updated
                    // either, because that happens after this check.
                    if (tvWeightKg == null) {
                        return;
                    }
                    final PeopleMeasurement lfPeople = (PeopleMeasurement) msg.obj;
                    // Stores the displayed weight in settings as a float, whatever source produced
                    // it, including zero.
                    settingManager.setWeight((float) lfPeople.getWeightKg());
                    tvWeightKg.setVisibility(View.VISIBLE);
                    // The number is converted to the user's unit, with the scale name passed
                    // along. The unit label is set separately.
                    tvWeightKg.setText("" + ScaleDataHelper.getWeightValueForScale(settingManager, lfPeople.getWeightKg(), lfPeople.getScaleName()));
                    tvWUnit.setText(ScaleDataHelper.getWeightUnit(settingManager));

                    ArrayList<BodyItem> arrayList = BodyItemFactory.createItems(getContext(), lfPeople);

                    // A saved layout for the main user, if any, filters and orders the cards. The
                    // output follows the saved order and keeps items whose id matches and whose
                    // tag is 0. Example: saved entries id 5 tag 0, id 3 tag 1, id 1 tag 0 with
                    // factory items 1, 3, 5 give cards 5 then 1. With no saved layout, all factory
                    // items show.
                    List<MainInterfaceItem> interfaceItems = settingManager.loadList("obj_" + settingManager.getMainUserId(), MainInterfaceItem[].class);
                    if (interfaceItems != null && interfaceItems.size() > 0) {
                        ArrayList<BodyItem> data = new ArrayList<>();
                        for (int i = 0; i < interfaceItems.size(); i++) {
                            for (int j = 0; j < arrayList.size(); j++) {
                                MainInterfaceItem mainInterfaceItem = interfaceItems.get(i);
                                BodyItem bodyItem = arrayList.get(j);
                                if (bodyItem.getId() == mainInterfaceItem.getId() && mainInterfaceItem.getTag() == 0) {
                                    data.add(bodyItem);
                                }
                            }
                        }

                        arrayList = data;
                    }
                    // A reading with no positive fat percentage, such as a weight-only reading,
                    // hides the BMI, fat and muscle panels.
                    int bodyFatVisibility = lfPeople.getBodyFatPercentage() <= 0 ? View.GONE : View.VISIBLE;
                    constraintLayout_bmi.setVisibility(bodyFatVisibility);
                    constraintLayout_fat.setVisibility(bodyFatVisibility);
                    constraintLayout_muscle.setVisibility(bodyFatVisibility);

                    // The muscle mass is formatted as a weight in the user's unit. Fat uses
                    // Locale.UK and BMI uses Locale.US, so both keep a dot separator: 23.46
                    // becomes "23.5%".
                    tvRecord.setText(ScaleDataHelper.formatWeight(settingManager, lfPeople.getMuscleKg()));
                    tvBaiFengBi.setText(String.format(Locale.UK, "%.1f", lfPeople.getBodyFatPercentage()) + "%");
                    tvBMI.setText(String.format(Locale.US, "%.1f", lfPeople.getBmi()));

                    // Only onShowDialog is acted on. Drink count changes are ignored here.
                    bodyFatAdapter = new BodyFatAdapter(getContext(), arrayList);
                    bodyFatAdapter.setOnDrinkNumChangeListener(new HomePagerDrinkView.OnDrinkNumChangeListener() {
                        @Override
                        public void onShowDialog() {

                            showDialog();
                        }

                        @Override
                        public void onDrinkNumChanged(int drinkWaterNum) {

                        }
                    });
                    if (rcvHome != null) {
                        rcvHome.setAdapter(bodyFatAdapter);
                    }
                    if (bodyFatAdapter != null) {
                        // The click listener captures this render's item list, so positions map to
                        // the cards shown by this adapter.
                        if (arrayList != null && !arrayList.isEmpty()) {
                            final ArrayList<BodyItem> items = arrayList;
                            bodyFatAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Ids 20, 19 and 16 open dedicated screens and id 18 does
                                    // nothing. Every other id opens the detail screen focused on
                                    // the tapped item.
                                    if (items.get(position).getId() == 20) {
                                        Intent intent = new Intent(getContext(), BoundaryActivity.class);
                                        startActivity(intent);
                                    } else if (items.get(position).getId() == 19) {
                                        //宝宝称重
                                        Intent intent = new Intent(getContext(), BabyMainActivity.class);
                                        startActivity(intent);
                                    } else if (items.get(position).getId() == 18) {
                                        //饮水
                                    } else if (items.get(position).getId() == 16) {
                                        // History opens only when at least two records exist for
                                        // the uid counting from time 0. Otherwise a prompt to
                                        // weigh appears, and ST23 is logged either way.
                                        List<BodyFat> bodyFats = NationalEnergyDbManager.loadBodyFatsFrom(settingManager.getUid(), 0);
                                        if (bodyFats != null && bodyFats.size() >= 2) {
                                            Intent intent = new Intent(getActivity(), HistoricalDataActivity.class);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.show(getContext(),
                                                    getString(R.string.go_to_weighing));
                                        }
                                        clickEventCallBack("ST23");
                                    } else {
                                        Intent intent = new Intent(getContext(), BodyFatDetailsActivity.class);
                                        ArrayList<BodyItem> itemArrayList = new ArrayList<>();
                                        // Cards are excluded by their displayed names, compared
                                        // against four string resources. The filter therefore
                                        // follows the current language's strings.
                                        for (int i = 0; i < items.size(); i++) {
                                            BodyItem bodyItem = items.get(i);
                                            if (!bodyItem.getName().equals(getString(R.string.Data_comparison))
                                                    && !bodyItem.getName().equals(getString(R.string.baby_hold_title))
                                                    && !bodyItem.getName().equals(getString(R.string.boundary_record_title))
                                                    && !bodyItem.getName().equals(getString(R.string.home_string_drink_water_daily)))
                                                itemArrayList.add(bodyItem);
                                        }
                                        intent.putParcelableArrayListExtra("body_fat_detail", itemArrayList);
                                        // The detail screen receives the filtered list plus the
                                        // tapped card's name, which it uses to pick the starting
                                        // item.
                                        intent.putExtra("body_fat_current", items.get(position).getName());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                    // This overload syncs only while the upScale preference is true. Plain redraws
                    // from the database or a unit switch therefore do not sync.
                    addGoogleFitAndFitBitData(lfPeople);
                    break;
                }
            }
        }

        /**
         * A fresh dialog is created on every call, so the isShowing check always sees a new,
         * unshown dialog. Display depends on the activity being present and not finishing or
         * destroyed.
         */
        public final void showDialog() {
            dialog = new DrinkWaterDialog(getContext(), R.style.dialog_center);
            if (!dialog.isShowing() && getActivity() != null
                    && !getActivity().isFinishing()
                    && !getActivity().isDestroyed()) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog = null;
                    }
                });
                dialog.display();
            }
        }
    }


    /**
     * Uploads a JSON array of Wi-Fi records. A null string is ignored.
     */
    private void updateWifiNormalData(String json) {
        if (json == null) {
            return;
        }

        ApiClient.getInstance().uploadWifiNormalData(json, getContext(), new NetCallback() {
            @Override
            public void onError(ApiResult<String> result) {
                super.onError(result);

                // On failure every record in the current batch is marked with flag 0, saved, and
                // still pushed to the third-party sync.
                Logger.debug("updateWifiNormalData():response=" + result.getException().getMessage());
                if (bodyFatList == null || bodyFatList.isEmpty()) {
                    return;
                }

                for (BodyFat bodyFat : bodyFatList) {
                    bodyFat.setFlag(0);
                    NationalEnergyDbManager.updateBodyFat(bodyFat);
                    //同步到三方数据中
                    addGoogleFitAndFitBitData(bodyFat);

                }
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                ComMsgCode comMsgCode = MyApplication.getGson().fromJson(result.getBody(), ComMsgCode.class);
                Logger.debug("updateWifiNormalData():comMsgCode-->" + comMsgCode);
                if (comMsgCode != null) {
                    // Only a parsed reply with code 200 marks the batch with flag 1 and syncs it.
                    // Other codes or an unparsable body change nothing.
                    if (comMsgCode.getCode() == 200) {
                        for (BodyFat bodyFat : bodyFatList) {
                            bodyFat.setFlag(1);
                            NationalEnergyDbManager.updateBodyFat(bodyFat);
                            //同步到三方数据中
                            addGoogleFitAndFitBitData(bodyFat);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the profile the measurement constructors need. The sex integer is converted by
     * GenderMapper, and height is in whole centimetres.
     */
    private PPUserModel getPpUserModel(int height, int sex, int age) {
        PPUserModel.Builder builder = new PPUserModel.Builder();
        builder.setHeight(height);
        builder.setSex(GenderMapper.toGender(sex));
        builder.setAge(age);
        return builder.build();
    }

    //    用于添加数据到三方数据中
    private void addGoogleFitAndFitBitData(final BodyFat bodyFat) {
        // Syncs only when the first non-guest user in the database is the current uid. An empty
        // list skips everything.
        List<UserInfo> userInfoList = NationalEnergyDbManager.loadNonGuestUsers();
        if (!userInfoList.isEmpty()
                && userInfoList.get(0).getUid().equals(settingManager.getUid())) {
            if (GoogleFitHelper.isAvailable(getContext())) {
                GoogleFitHelper.writeWeight(getContext(), (float) bodyFat.getWeightKg());
            }
            // Unlike the PeopleMeasurement overload, this one does not check the upScale
            // preference, so every uploaded record is synced.
            ApiClient.getInstance().syncWeight(getContext(), bodyFat.getWeightKg() + "");
            // Fat is synced on a separate thread and only when positive. Weight is always sent.
            if (bodyFat.getFat() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getInstance().syncBodyFat(getContext(), bodyFat.getFat() + "");
                    }
                }).start();
            }
        }
    }

    private void addSamsungHealth(double weight, double fat, double muscle, int bmr, double water) {
        TraceLogger.debug("resultCode====体重：" + weight + "脂肪：" + fat + "肌肉："
                + muscle + "BMR：" + bmr + "水分：" + water);
        // Nothing is written unless the user's health switch is on. The result code is only
        // logged.
        if (settingManager.isSamsungHealthSwitch()) {
            SamsungHealthHelper.insertBodyData(weight, fat, muscle, bmr, water, new SamsungHealthCallback() {
                @Override
                public void onResult(int resultCode) {
                    TraceLogger.debug("resultCode====" + resultCode);
                }
            });
        }
    }

    /**
     * Fetches the server's home summary for a user with no local record. A reply that is null or
     * has a code other than 200 does nothing.
     */
    private void homeData(String uid, String userType) {
        ApiClient.getInstance().getHomeData(uid, userType, getActivity(), new NetCallback() {
            @Override
            public void onSuccess(ApiResult<String> result) {
                HomeDataEntity homeDataEntity = MyApplication.getGson().fromJson(result.getBody(), HomeDataEntity.class);
                if (homeDataEntity == null || homeDataEntity.getCode() != 200) {
                    return;
                }
                HomeDataEntity.ObjBean obj = homeDataEntity.getObj();
                if (obj == null) {
                    return;
                }
                HomeDataEntity.ObjBean.UserBean userBean = obj.getUser();
                // A user block with a name overwrites the whole settings profile and then redraws
                // the header.
                if (userBean != null && settingManager != null) {
                    if (TextUtils.isEmpty(userBean.getUserName())) {
                        // This return leaves onSuccess entirely, so a nameless user block also
                        // skips the body-fat block below.
                        return;
                    }
                    settingManager.setUid(userBean.getUid());
                    settingManager.setUserType(userBean.getUserType());
                    settingManager.setUsername(userBean.getUserName());
                    settingManager.setAge(userBean.getAge());
                    settingManager.setHeight((float) userBean.getHeightCm());
                    settingManager.setBirthTimestamp(userBean.getTimeStamp());
                    settingManager.setEmail(userBean.getEmail());
                    settingManager.setSex(userBean.getSex());
                    settingManager.setImgUrl(userBean.getHeadImage());
                    settingManager.setUsername(userBean.getUserName());
                    settingManager.setUserType(userBean.getUserType());
                    settingManager.setTargetWeight(userBean.getTargetWeightKg());
                    initPersonInfo();
                }
                // The server's latest reading becomes the displayed one. The scale type string
                // fills both the type and the name arguments.
                HomeDataEntity.ObjBean.BodyFatBean bodyFatBean = obj.getBodyFat();
                if (bodyFatBean != null) {
                    weight = bodyFatBean.getWeightKg();
                    impedance = bodyFatBean.getImpedance();
                    PPUserModel.Builder builder = new PPUserModel.Builder();
                    builder.setHeight((int) settingManager.getHeight());
                    builder.setAge(settingManager.getAge());
                    builder.setSex(GenderMapper.toGender(settingManager.getSex()));
                    PPUserModel user = builder.build();
                    lfPeopleGeneral = new PeopleMeasurement(weight,
                            impedance, bodyFatBean.getScaleType(), user, bodyFatBean.getScaleType());
                    // Zero fat or non-zero impedance renders the plain measurement. Example: fat
                    // 22.0 with impedance 0 takes the else branch and copies the server's
                    // composition values.
                    if (bodyFatBean.getFat() == 0 || bodyFatBean.getImpedance() != 0) {
                        BleLogger.info("dev_ " + "8888");
                        initBodyData(lfPeopleGeneral);
                    } else {
                        lfPeopleGeneral.setBodyFatPercentage(bodyFatBean.getFat());
                        lfPeopleGeneral.setBoneKg(bodyFatBean.getBoneKg());
                        lfPeopleGeneral.setMuscleKg(bodyFatBean.getMuscleKg());
                        lfPeopleGeneral.setVisceralFat((int) bodyFatBean.getVisceralfat());
                        lfPeopleGeneral.setWaterContent(bodyFatBean.getWatercontent());
                        lfPeopleGeneral.setMetabolize((int) bodyFatBean.getMetabolize());
                        lfPeopleGeneral.setBmi(bodyFatBean.getBmi());
                        BleLogger.info("dev_ " + "7777");
                        initBodyData(lfPeopleGeneral);
                    }
                }
            }
        });
    }

    /**
     * Receives saved records. Only those whose uid matches the signed-in user are considered, and
     * the selected one is rendered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<BodyFat> list) {
        // An empty or null list, or one with no record for this uid, leaves the display unchanged.
        if (list == null
                || list.size() <= 0) {
            return;
        }

        List<BodyFat> bodyFatList = new ArrayList<>();
        String uid = settingManager.getUid();
        for (int i = 0; i < list.size(); i++) {
            BodyFat bodyFat = list.get(i);
            if (uid.equals(bodyFat.getUid())) {
                bodyFatList.add(bodyFat);
            }
        }
        if (bodyFatList.size() <= 0) {
            return;
        }
        // The same reversed comparator as in getWifiNormal2UpdateData, so index 0 is the record
        // shown.
        Collections.sort(bodyFatList, new Comparator<BodyFat>() {
            @Override
            public int compare(BodyFat o1, BodyFat o2) {
                long lTs = o1.getTimeStamp();
                long rTs = o2.getTimeStamp();
                return DateFormatter.compare(rTs, lTs);
            }
        });
        BodyFat bodyFat = bodyFatList.get(0);
        weight = bodyFat.getNofatWeightKg();
        impedance = bodyFat.getImpedance();
        PPUserModel user = getPpUserModel((int) settingManager.getHeight(), settingManager.getSex(), settingManager.getAge());
        // Converts the stored record into a measurement using the settings profile. Heart rate is
        // copied across afterwards.
        PeopleMeasurement lfPeopleGeneralNew = ScaleDataHelper.toUserModelRecord(bodyFat, user);
        lfPeopleGeneralNew.setHeartRate(bodyFat.getHeartRate());
        BleLogger.info("dev_ " + "3333");
        initBodyData(lfPeopleGeneralNew);
        Logger.debug("onEvent(List<BodyFat> bodyFatList): lfPeopleGeneralNew=" + lfPeopleGeneralNew.toString());
        EventBus.getDefault().post("REFRESH_CURVE_DATA");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        Logger.debug("###onEvent(String action): action=" + action);
        // Dispatches on fixed action strings. Any other string, including ones this class posts
        // itself, falls through to the final call only.
        if (action.equals("EVENT_STRING_UPDATE_LAST_DATA")) {
            // ThreadMode.MAIN puts this on the main thread, so the new Handler uses the main
            // looper. The local record is reloaded after 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBodyFat();
                }
            }, 200);
        } else if (action.equals("FLAG_UPDATE_WIFISCALE_UNUSUALDATA")) {
            // Triggers the same unclaimed-data pull as pull-to-refresh, without the login or mode
            // checks.
            getWifiUnclaimedData();
        } else if (action.equals("EVENT_MSG_INIT_HOME_DATA")) {
            updateDataFromServer();
        } else if (action.equals("EVENT_STRING_START_RING_TONE")) {
            ringToneRemider();
        } else if (action.equals("WEIGHT_UNIT_SWITCH")) {
            BleLogger.info("dev_ " + "44444");
            // Redraws the last kept measurement and the target weight in the newly selected unit.
            initBodyData(lfPeopleGeneral);
            tvTargetWeight.setText(getString(R.string.theTargetWeight) + ScaleDataHelper.formatWeight(this.settingManager, settingManager.getTargetWeight()));
        }
        setWifiUpdateTime();
    }


    /**
     * 接收WiFi长连接数据并分析得到各项参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiLongLinkNormalDataBean normalDataBean) {
        // Handles a Wi-Fi reading pushed over the long-lived connection. Only code 2003 is acted
        // on, and a missing data block or uid stops processing.
        if (normalDataBean == null) {
            return;
        }
        TraceLogger.info("onEvent(WifiLongLinkNormalDataBean normalDataBean) normalDataBean=" + normalDataBean.toString());
        int code = normalDataBean.getCode();
        if (code == 2003) {
            WifiLongLinkNormalDataBean.DataBean dataBean = normalDataBean.getData();
            if (dataBean == null) {
                Logger.debug("onEvent(WifiLongLinkNormalDataBean normalDataBean): dataBean == null");
                return;
            }
            String uid = dataBean.getUid();
            if (uid == null) {
                Logger.debug("onEvent(WifiLongLinkNormalDataBean normalDataBean): uid == null");
                return;
            }
            // The profile for the measurement comes from the local record of the payload's uid
            // when one exists, otherwise from the settings profile.
            UserInfo userInfo = NationalEnergyDbManager.getUserInfo(uid);
            int scaleType = SnParser.getScaleKind(dataBean.getSn());
            String scaleName;
            // Scale kind 3 from the serial number is labelled "XHWifi Scale", and every other kind
            // "HFWifi Scale".
            if (scaleType == 3) {
                scaleName = "XHWifi Scale";
            } else {
                scaleName = "HFWifi Scale";
            }

            PeopleMeasurement lfPeopleGeneralNew;
            if (userInfo == null) {
                PPUserModel user = getPpUserModel((int) settingManager.getHeight(), settingManager.getSex(), settingManager.getAge());
                lfPeopleGeneralNew = new PeopleMeasurement(
                        dataBean.getWeight(), dataBean.getImpedance(),
                        scaleName, user, scaleName);

            } else {
                PPUserModel user = getPpUserModel((int) userInfo.getHeightCm(), userInfo.getSex(), userInfo.getAge());
                lfPeopleGeneralNew = new PeopleMeasurement(
                        dataBean.getWeight(), dataBean.getImpedance(),
                        scaleName, user, scaleName);
            }

            String infoId = dataBean.getInfoId();
            // As with server pulls, a missing infoId is replaced by a random UUID.
            if (infoId == null) {
                infoId = UUID.randomUUID().toString();
            }
            int heartRate = dataBean.getHeartRate();
            WifiBodyFat wifiBodyFat = new WifiBodyFat(lfPeopleGeneralNew,
                    dataBean.getTimestamp(), infoId,
                    dataBean.getUid(), heartRate, scaleType);

            BodyFat bodyFat = new BodyFat(lfPeopleGeneralNew,
                    dataBean.getTimestamp(), infoId, dataBean.getUid(), heartRate, scaleType);

            // Saved only if not already stored. The upload below runs either way.
            if (!NationalEnergyDbManager.hasBodyFat(bodyFat)) {
                NationalEnergyDbManager.saveBodyFat(bodyFat);
            }

            List<WifiBodyFat> wifiBodyFatList = new ArrayList<>();
            // The shared batch list is replaced by this single record, so pending upload callbacks
            // from earlier batches will update this record instead.
            bodyFatList = new ArrayList<>();
            wifiBodyFatList.add(wifiBodyFat);
            bodyFatList.add(bodyFat);

            try {
                String json = MyApplication.getGson()
                        .toJson(wifiBodyFatList);

                updateWifiNormalData(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Heart rate is set on the measurement after the records were built; they received it
            // through their constructor argument.
            weight = dataBean.getWeight();
            impedance = dataBean.getImpedance();

            //新增心率
            lfPeopleGeneralNew.setHeartRate(heartRate);

            BleLogger.info("dev_ " + "000");
            // After rendering, the curves are asked to refresh and the reminder tone is
            // considered.
            initBodyData(lfPeopleGeneralNew);
            EventBus.getDefault().post("REFRESH_CURVE_DATA");
            ringToneRemider();
        }
    }

    /**
     * 未认领数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiSocketAbnormalDataBean abnormalDataBean) {
        // Handles a socket push of a reading that is not yet assigned to a user. Only code 2002 is
        // acted on.
        if (abnormalDataBean == null) {
            return;
        }
        TraceLogger.info("onEvent(WifiSocketAbnormalDataBean dataBean) dataBean=" + abnormalDataBean.toString());
        int code = abnormalDataBean.getCode();
        if (code == 2002) {
            // Ends any running pull-to-refresh, since the pushed record makes a manual fetch
            // unnecessary.
            smartRefresh.finishRefresh();
            WifiUnclaimData unclaimData = new WifiUnclaimData();
            WifiSocketAbnormalDataBean.DataBean dataBean = abnormalDataBean.getData();
            unclaimData.setCharge(dataBean.getCharge());
            unclaimData.setClaimKey(dataBean.getClaimKey());
            unclaimData.setEmail(dataBean.getEmail());
            unclaimData.setImpedance(dataBean.getImpedance());
            unclaimData.setMac(dataBean.getMac());
            unclaimData.setSn(dataBean.getSn());
            unclaimData.setTimestamp(DateFormatter.toTimestamp(dataBean.getTimestamp()));
            unclaimData.setUid(dataBean.getUid());
            unclaimData.setWeight(dataBean.getWeight());
            unclaimData.setInfoId(dataBean.getInfoId());
            unclaimData.setHeartRate(dataBean.getHeartRate());
            // Saved without the hasWifiUnclaimData check used by getWifiUnclaimedData. The flag is
            // then set and the tone considered.
            NationalEnergyDbManager.saveWifiUnclaimData(unclaimData);
            ScaleDataHelper.setWifiFlag(true);
            ringToneRemider();
        }
    }

    /**
     * Code 5005 only triggers setWifiUpdateTime, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiWeightTimeBean wifiWeightTimeBean) {
        if (wifiWeightTimeBean != null) {
            if (wifiWeightTimeBean.getCode() == 5005) {
                setWifiUpdateTime();
            }
        }
    }

    /**
     * Each listed view opens its screen and records a click code. The weight edit uses
     * startActivityForResult with 1101 so onActivityResult can save the entry.
     */
    @OnClick({R.id.button2, R.id.button_email, R.id.imageView5, R.id.iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            家庭
            case R.id.iv_icon://头像
                startActivity(new Intent(getActivity(), FamilyActivity.class));
                clickEventCallBack("ST21");
                break;
//                设置界面
            case R.id.button2:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                clickEventCallBack("ST25");
                break;
//                邮箱报告
            case R.id.button_email:
                startActivity(new Intent(getContext(), ReportActivity.class));
                clickEventCallBack("ST24");
                break;
//                体重编辑
            case R.id.imageView5:
                startActivityForResult(new Intent(getContext(), WeightEditDialogActivity.class), 1101);
                clickEventCallBack("ST20");
                break;
        }
    }

    /**
     * Maps 30 consecutive columns, starting at offset, onto the BodyFat constructor by position.
     * Columns 0, 1, 2, 24 and 25 may be SQL NULL and become Java null. The column order must match
     * the BODY_FAT table, because isNeedShowStar reads it with SELECT *.
     */
    public BodyFat readEntity(Cursor cursor, int offset) {
        return new BodyFat(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getDouble(offset + 3),
                cursor.getDouble(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getDouble(offset + 7),
                cursor.getDouble(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getDouble(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getDouble(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getDouble(offset + 16),
                cursor.getDouble(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getDouble(offset + 19),
                cursor.getInt(offset + 20),
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getLong(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.getDouble(offset + 26),
                cursor.getInt(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29));
    }

    /**
     * 未认领提示声
     */
    private void ringToneRemider() {
        // Rate-limits the unclaimed-data tone. It plays on the first call, or when more than
        // TONE_WARNING_DURATION ms have passed since the previous call, and only if the tone
        // switch is on.
        long currTs = System.currentTimeMillis();
        long deltaTs = currTs - lastToneTimestamp;
        // Example: calls at 0 s, 4 s and 15 s play at 0 s, stay silent at 4 s because the gap is
        // 4000 ms, and play at 15 s because the gap is 11000 ms.
        if (deltaTs > TONE_WARNING_DURATION || lastToneTimestamp == 0) {
            if (settingManager.isToneReminderSwitch()) {
                SoundPlayer.getInstance(getContext()).play(R.raw.lockdata);
            }
        }
        // Updated on every call, even when silent or switched off, so calls arriving every few
        // seconds keep the tone quiet after the first.
        lastToneTimestamp = currTs;
    }

    /**
     * Creates the helper with the host activity for both constructor arguments.
     */
    private void initSamsungHealth() {
        samsungHealth = new SamsungHealthHelper(getActivity(), getActivity());
    }

    /**
     * 用于添加数据到三方数据中---
     */
    private void addGoogleFitAndFitBitData(final PeopleMeasurement measurement) {
        // Syncs a rendered measurement only for the first non-guest user, and only while the
        // upScale preference is true.
        List<UserInfo> userInfoList = NationalEnergyDbManager.loadNonGuestUsers();
        if (userInfoList == null
                || userInfoList.isEmpty()) {
            return;
        }
        if (userInfoList.get(0).getUid().equals(settingManager.getUid())) {
            // PrefsHelper returns the stored value, or false when none is stored.
            Boolean isUpScale = (Boolean) PrefsHelper.get(getActivity(), "upScale", false);
            if (isUpScale) {
                // Google Fit写入体重
                if (GoogleFitHelper.isAvailable(getActivity())) {
                    GoogleFitHelper.writeWeight(getActivity(), (float) measurement.getWeightKg());
                }
                ApiClient.getInstance().syncWeight(getActivity(), measurement.getWeightKg() + "");
                if (measurement.getBodyFatPercentage() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiClient.getInstance().syncBodyFat(getContext(), measurement.getBodyFatPercentage() + "");
                        }
                    }).start();
                }
                // The preference is consumed: after one sync it is reset to false, so later
                // redraws do not sync again until it is set to true once more.
                PrefsHelper.put(getActivity(), "upScale", false);
            }
        }
    }

}
