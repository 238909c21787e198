/*
 * Robolectric tests of the main screen. They cover its tabs and title buttons, the back-to-exit
 * toast, Bluetooth broadcasts and the weigh-in popup, the first-start showcase, the loading
 * dialog, socket pushes and Wi-Fi reading pulls. Every MainActivity a test builds is added to
 * started. Rather than destroying them, tearDown unregisters each one and its home fragment from
 * the default EventBus and cancels its heartbeat timer. It also resets the static app and Wi-Fi
 * scale modes, the in-range scale and the backend. Tests act through clicks, broadcasts, activity
 * results and backend pushes, then check fragments, intents, dialogs, the local database and the
 * server.
 */
package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.WifiUnclaimData;
import com.dornenex.sinohealth.report.ReportActivity;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.service.SQLite3Service;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import me.toptas.fancyshowcase.FancyShowCaseView;
import unnamed.AppSettings;
import unnamed.BleScaleClient;
import unnamed.DeviceSession;
import unnamed.NationalEnergyDbManager;
import unnamed.WeightMeasurePopup;

/** The main screen: tabs and buttons, back to exit, Bluetooth, showcase, loading dialog, socket messages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The JSON is left open after the accounts array, so a test appends more top-level keys and
     * the closing brace; ACCOUNT + "}" is the account on its own.
     */
    static final String ACCOUNT = "{accounts:[{email:'ann@example.com',password:'secret1',father:{uid:'u1',userName:'Ann',sex:0,heightCm:168,age:30}}]";
    MainActivity activity;
    /**
     * Holds every MainActivity built, including ones opened from LoginActivity, so tearDown can
     * release them all.
     */
    final List<MainActivity> started = new ArrayList<>();

    static void idle() {
        // Runs queued main-thread work and moves the clock on one second, so short posted delays
        // fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started.add(activity);
        idle();
        return activity;
    }

    /** Destroying MainActivity ends the process, so the test only lets go of its subscriptions. */
    @After
    public void tearDown() throws Exception {
        for (MainActivity a : started) {
            EventBus.getDefault().unregister(a);
            EventBus.getDefault().unregister(a.homeFragment);
            // The activity is never destroyed, so its heartbeat timer is cancelled here.
            if (a.hearBeatTimer != null) a.hearBeatTimer.cancel();
        }
        BleScaleClient.scaleInRange(null);
        MyApplication.appMode = 0;
        MyApplication.wifiScaleMode = 0;
        // server is static; setting it back to null makes the null check in a later test without a
        // backend skip the stop.
        if (TestBackend.server != null) TestBackend.stop();
        TestBackend.server = null;
    }

    /**
     * Removes the next started intent and returns its activity class, or null when nothing was
     * started.
     */
    Class<?> next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The showcase is added as a direct child of the window's decor view; this returns the first
     * such child, or null.
     */
    FancyShowCaseView showcase() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) return (FancyShowCaseView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void tabsAndTitleButtonsOpenTheirScreens() {
        AppSettings.getInstance().setUid("u1");
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        bodyFat.setWeightKg(64.5);
        bodyFat.setTimeStamp(System.currentTimeMillis());
        // A 64.5 kg record saved before start becomes the single value on the curve's first page.
        NationalEnergyDbManager.saveBodyFat(bodyFat);
        start();
        assertTrue(activity.homeFragment.isVisible());
        click(activity.rbCurve);
        assertTrue(activity.curveFragment.isVisible());
        assertFalse(activity.homeFragment.isVisible());
        assertEquals(activity.getString(R.string.curve_), activity.tvTitle.getText().toString());
        // The title bar shows on the curve tab and hides on home. The share icon opens the history
        // from the curve tab and the report from home.
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        assertEquals(Arrays.asList(64.5f), activity.curveFragment.pageViews.get(0).values);
        click(activity.ivTitleShare);
        assertEquals(HistoricalDataActivity.class, next());

        click(activity.rbHome);
        assertTrue(activity.homeFragment.isVisible());
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        click(activity.ivTitleShare);
        assertEquals(ReportActivity.class, next());
        // The left icon opens settings.
        click(activity.iv_Left);
        assertEquals(SettingActivity.class, next());
    }

    @Test
    public void scaleButtonOpensSectorMenuForBmScaleElseEditsWeight() {
        DeviceInfo bm = new DeviceInfo();
        bm.setName("BM Scale");
        bm.setScaleType("BM Scale");
        bm.setAddress("AA:BB");
        // With a BM Scale bound, the scale button opens the sector menu instead of weighing;
        // tapping the half view closes both the menu and its backdrop.
        NationalEnergyDbManager.saveDeviceInfo(bm);
        start();
        click(activity.ivScale);
        assertEquals(View.VISIBLE, activity.ll_parent.getVisibility());
        click(activity.view_half);
        assertEquals(View.GONE, activity.ll_parent.getVisibility());
        assertEquals(View.GONE, activity.view_half.getVisibility());
    }

    <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, shadowOf(intent).getIntentClass());
        T opened = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return opened;
    }

    @Test
    public void settingsOpenTheDeviceListAndWeighByHandMakesTheScaleButtonEditWeight() {
        start();
        click(activity.iv_Left);
        SettingActivity setting = open(activity, SettingActivity.class);
        click(setting.findViewById(R.id.tv_setting_devices));
        // Opening the device list consumes its intent. The weigh-by-hand switch then turns the
        // main scale button into a way to open the weight editor.
        open(setting, BindingDeviceActivity.class);
        click(setting.swWeighByHand);
        click(activity.ivScale);
        assertEquals(WeightEditDialogActivity.class, next());
    }

    @Test
    public void meTabLogsInToTheHomeWithTheUserAndLogsOut() throws Exception {
        TestBackend.start(ACCOUNT + "}");
        start();
        click(activity.rbPersonal);
        assertTrue(activity.personalFragment.isVisible());
        assertFalse(activity.homeFragment.isVisible());
        click(activity.personalFragment.tvLogin);
        // While logged out, the me tab's login button opens LoginActivity.
        LoginActivity login = open(activity, LoginActivity.class);
        login.loginEtEmail.setText("ann@example.com");
        login.etPassword.setText("secret1");
        click(login.tvLoginBtn);
        // The dialog raised after the login tap is confirmed before the test waits for the
        // network.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestBackend.settle();

        // LoginActivity opens a fresh MainActivity, which joins started so tearDown releases it.
        activity = open(login, MainActivity.class);
        started.add(activity);
        assertTrue(activity.homeFragment.isVisible());
        // The home greeting is the hello string followed by the user's name.
        assertEquals(activity.getString(R.string.hello) + "Ann", activity.homeFragment.tvName.getText().toString());
        click(activity.rbPersonal);
        assertEquals("Ann", activity.personalFragment.tvName.getText().toString());
        TestBackend.settle(); // the home screen's requests answer before the logout
        // The same button now logs out: the login state turns off, the e-mail becomes empty, and
        // LoginActivity opens with flagLogoutFromMyFragment set to 1.
        click(activity.personalFragment.tvLogin);
        assertFalse(AppSettings.getInstance().isLoginStatus());
        assertEquals("", AppSettings.getInstance().getEmail());
        login = open(activity, LoginActivity.class);
        assertEquals(1, login.flagLogoutFromMyFragment);
    }

    /** Bluetooth turned on, with the location permission granted, opens the weigh-in popup. */
    void openWeighInPopup() {
        // Enables the adapter and grants fine location, then broadcasts STATE_ON, so the screen's
        // Bluetooth receiver runs with both preconditions met.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
    }

    @Test
    public void wifiConfigHintAfterAWeighInOpensConfigOrStopsReminding() {
        DeviceInfo scale = new DeviceInfo();
        scale.setName("HFWifi Scale");
        scale.setScaleType("HFWifi Scale");
        scale.setAddress("AA:CC");
        NationalEnergyDbManager.saveDeviceInfo(scale);
        UserInfo ann = new UserInfo();
        ann.setUid("u1");
        ann.setUserName("Ann");
        NationalEnergyDbManager.saveUserInfo(ann);
        AppSettings.getInstance().setUid("u1");
        // The remind flag is on so the Wi-Fi config dialog can follow a locked reading from the
        // Wi-Fi scale.
        AppSettings.getInstance().setRemindConfigWiFiState(true);
        start();
        BleScaleClient.scaleInRange(new DeviceSession("HFWifi Scale", "AA:CC", "HFWifi Scale", 0));
        openWeighInPopup();
        BleScaleClient.lockReading(65.0, 500, 0, true);
        idle();
        // The dialog's config button opens Wi-Fi setup.
        click(activity.configWifiDialog.getView().findViewById(R.id.tv_config_net_config));
        assertEquals(WifiConfigActivity.class, next());
        // A second weigh-in shows the dialog again; this time no-remind clears the flag and
        // removes the dialog.
        openWeighInPopup();
        BleScaleClient.lockReading(65.2, 500, 0, true);
        idle();
        click(activity.configWifiDialog.getView().findViewById(R.id.tv_config_net_no_remind));
        assertFalse(AppSettings.getInstance().isRemindConfigWiFiState());
        assertFalse(activity.configWifiDialog.isAdded());
    }

    @Test
    public void backTwiceExits() {
        start();
        // The first back press only shows the exitApp toast; the second, with no time elapsed,
        // finishes the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exitApp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothTurnedOnAsksPermissionThenOpensBindScreen() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        // With the adapter off and no permission granted, the broadcast asks for Bluetooth to be
        // enabled, for a result.
        Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        app.sendBroadcast(on);
        idle();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Once Bluetooth is on and location is granted, the same broadcast opens the bind screen;
        // this test stores no device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.sendBroadcast(on);
        idle();
        assertEquals(BindNewDeviceActivity.class, next());
    }

    @Test
    public void weighInPopupShownAfterThePermissionStillClosesOnBackAfterTheResume() {
        DeviceInfo scale = new DeviceInfo();
        scale.setName("Energy Scale");
        scale.setScaleType("Energy Scale");
        scale.setAddress("AA:CC");
        NationalEnergyDbManager.saveDeviceInfo(scale);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        started.add(activity);
        idle();
        openWeighInPopup();
        // The popup is captured before the pause and resume, so the check is made on the instance
        // that was shown.
        WeightMeasurePopup shown = activity.popupWindow;
        assertTrue(shown.isShowing());

        controller.pause().resume();
        // A back press after the resume still closes it and clears the static flagUpScale.
        activity.onBackPressed();
        assertFalse(shown.isShowing());
        assertFalse(MainActivity.flagUpScale);
    }

    @Test
    public void showcaseShowsOnTheFirstStartChainsToTheSecondAndShowsOncePerVersion() {
        start();
        // The first start shows one showcase. Tapping it brings up a different second one, and
        // tapping that leaves none.
        FancyShowCaseView first = showcase();
        assertNotNull(first);
        tap(first);
        FancyShowCaseView second = showcase();
        assertNotNull(second);
        assertNotSame(first, second);
        tap(second);
        assertNull(showcase());

        // A second start in the same test shows no showcase.
        start();
        assertNull(showcase());
    }

    /**
     * Sends a down and an up at (10, 10) with the same timestamp, then idles so the showcase's
     * reaction runs.
     */
    void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    @Test
    public void loadingDialogStaysUntilTheServiceHasLoadedTheRecords() throws Exception {
        TestBackend.start(ACCOUNT + ",bodyFats:[{uid:'u1',infoId:'i1',weightKg:61.5,sex:0,timeStamp:1700000000000}]}");
        AppSettings.getInstance().setUid("u1");
        AppSettings.getInstance().setLoginStatus(true);
        // loadingDialog is static; clearing it keeps a dialog left from an earlier test from
        // passing the check.
        MainActivity.loadingDialog = null;
        start();
        assertTrue(MainActivity.loadingDialog.isShowing());
        // The screen starts SQLite3Service. Robolectric runs no started service on its own, so the
        // test builds the service from that intent and calls startCommand.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SQLite3Service.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(SQLite3Service.class, service).create().startCommand(0, 1);
        TestBackend.settle();
        assertFalse(MainActivity.loadingDialog.isShowing());
        // After the service's requests settle, the dialog is hidden and the one server record is
        // stored.
        assertEquals(1, NationalEnergyDbManager.loadBodyFatsByUid("u1").size());
    }

    @Test
    public void socketMessagesBecomeEventsAndLowChargeShowsTheHint() throws Exception {
        BackendServer server = TestBackend.start(ACCOUNT + "}");
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setEmail("ann@example.com");
        settings.setLoginStatus(true);
        // appMode 1, together with the login state, leads the screen to open the account's socket,
        // which the loop below waits for.
        MyApplication.appMode = 1;
        start();
        TestBackend.settle();
        // The socket connects off the main thread, so the test polls up to 200 × 10 ms, about two
        // seconds.
        for (int i = 0; i < 200 && !server.isConnected("ann@example.com"); i++) Thread.sleep(10);

        // Message 2002 carries a claim key and a 0.03 charge; the screen stores it as unclaimed
        // Wi-Fi data.
        assertTrue(server.push("ann@example.com", 2002, "{\"uid\":\"u1\",\"claimKey\":\"k1\",\"email\":\"ann@example.com\","
                + "\"sn\":\"SN1\",\"weight\":58.2,\"impedance\":480,\"charge\":0.03,\"timestamp\":\"2024-01-02 08:00:00\"}"));
        List<WifiUnclaimData> stored = null;
        // Each pass idles so the main thread can handle the message; a null list counts as nothing
        // stored yet.
        for (int i = 0; i < 200; i++) {
            idle();
            stored = NationalEnergyDbManager.loadAllWifiUnclaimData();
            if (stored != null) break;
            Thread.sleep(10);
        }
        assertEquals("k1", stored.get(0).getClaimKey());
        // The low charge makes the electric hint visible, and tapping the hint hides it.
        assertEquals(View.VISIBLE, activity.tvScaleElectricHint.getVisibility());
        click(activity.tvScaleElectricHint);
        assertEquals(View.GONE, activity.tvScaleElectricHint.getVisibility());
    }

    @Test
    public void manualWeightFromTheEditOrScaleButtonIsSavedOnceAndShown() {
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        start();
        click(activity.iv_Left);
        click(open(activity, SettingActivity.class).swWeighByHand);
        // With weigh-by-hand on, both the home fragment's imageView5 and the scale button open the
        // editor. Each entry adds exactly one record and becomes the weight shown on home.
        click(activity.homeFragment.getView().findViewById(R.id.imageView5));
        enterWeight("64.2");
        assertEquals(1, NationalEnergyDbManager.loadBodyFatsByUid("u1").size());
        assertEquals("64.2", activity.homeFragment.tvWeightKg.getText().toString());
        click(activity.ivScale);
        enterWeight("63.8");
        assertEquals(2, NationalEnergyDbManager.loadBodyFatsByUid("u1").size());
        assertEquals("63.8", activity.homeFragment.tvWeightKg.getText().toString());
    }

    /**
     * Takes the pending for-result request, builds the editor from it, types the weight and saves.
     * It then forwards the editor's result code and data to the main screen, because Robolectric
     * does not deliver results itself.
     */
    void enterWeight(String kg) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        WeightEditDialogActivity editor = Robolectric.buildActivity(WeightEditDialogActivity.class, request.intent).setup().get();
        editor.etWeight.setText(kg);
        click(editor.findViewById(R.id.tv_weight_save));
        shadowOf(activity).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void newerWifiReadingsArePulledStoredOnceUploadedTheNewestShownAndTheHeartbeatKeepsTheSocket() throws Exception {
        // The server holds one stored record at 70.0 and two Wi-Fi readings; w2 at 68.4 has the
        // larger timestamp, so it is the newest.
        BackendServer server = TestBackend.start(ACCOUNT + ",bodyFats:[{uid:'u1',infoId:'s1',weightKg:70.0,sex:0,timeStamp:1700000000000}],"
                + "wifiReadings:[{uid:'u1',infoId:'w2',sn:'SN1',weightKg:68.4,impedance:500,timeStamp:1700200000000},"
                + "{uid:'u1',infoId:'w1',sn:'SN1',weightKg:69.0,impedance:500,timeStamp:1700100000000}]}");
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setEmail("ann@example.com");
        settings.setPassword("secret1");
        settings.setLoginStatus(true);
        MyApplication.appMode = 1;
        // wifiScaleMode 1 alongside appMode 1 is the setup under which the screen pulls the
        // server's Wi-Fi readings.
        MyApplication.wifiScaleMode = 1;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        started.add(activity);
        TestBackend.settle(); // the login stores the user before the home screen's delayed pull
        idle();
        TestBackend.settle();
        // Window focus is reported twice, and the requests it triggers are awaited before the
        // checks.
        controller.windowFocusChanged(true);
        controller.windowFocusChanged(true);
        idle();
        TestBackend.settle();
        List<BodyFat> records = NationalEnergyDbManager.loadBodyFatsByUid("u1");
        // All three records, the stored one and both readings, end up stored locally once each.
        // The newest, 68.4, is shown and is the first record the server holds for u1, and every
        // record has flag 1.
        assertEquals(3, records.size());
        assertEquals("68.4", activity.homeFragment.tvWeightKg.getText().toString());
        assertEquals(68.4, server.records("u1").get(0).get("weightKg").getAsDouble(), 0.001);
        for (BodyFat record : records) assertEquals(1, record.getFlag());

        // Dropping the socket, then running the heartbeat task by hand, shows that the heartbeat
        // reconnects it; both waits poll for up to about two seconds.
        PPWebsocketManager.getInstance().disconnect();
        for (int i = 0; i < 200 && server.isConnected("ann@example.com"); i++) Thread.sleep(10);
        assertFalse(server.isConnected("ann@example.com"));
        activity.heartBeatTimerTask.run();
        for (int i = 0; i < 200 && !server.isConnected("ann@example.com"); i++) Thread.sleep(10);
        assertTrue(server.isConnected("ann@example.com"));
    }
}
