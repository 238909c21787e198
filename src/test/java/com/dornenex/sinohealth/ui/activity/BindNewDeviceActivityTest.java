/*
 * Robolectric tests of the screen that binds a new scale and stores its first reading. setUp
 * switches on the shadow Bluetooth adapter, writes a logged-out profile for user u1 into the
 * AppSettings singleton and builds BindNewDeviceActivity through its whole start-up lifecycle.
 * Each test puts a DeviceSession in range through BleScaleClient and pushes a live or locked
 * reading. It then checks the screen's dialogs, the rows NationalEnergyDbManager holds, what the
 * TestBackend received and the activities started. tearDown destroys the screen, resets the static
 * scale and Wi-Fi mode, and stops the backend when a test started one.
 */
package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.TestBackend;
import unnamed.AppSettings;
import unnamed.BleScaleClient;
import unnamed.DeviceSession;
import unnamed.NationalEnergyDbManager;
import unnamed.WifiHintHelper;

/** Binding a scale, driven by the stand-in scale. */
@RunWith(RobolectricTestRunner.class)
public class BindNewDeviceActivityTest {
    /**
     * The same address is the scale's session address and the key for getDeviceInfoByAddress, so
     * lookups find the scale the test bound.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";
    private ActivityController<BindNewDeviceActivity> controller;
    private BindNewDeviceActivity activity;
    /**
     * Stays null unless a test starts a backend; tearDown stops the backend only when it is set.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Bluetooth is switched on before the activity is built, so the screen sees an enabled
        // adapter from its first lifecycle call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setHeight(170);
        settings.setAge(35);
        settings.setSex(0);
        // With first-login off the screen uses its normal layout;
        // firstLaunchCanSkipToTheHomeScreen turns it on and rebuilds the screen.
        settings.setFirstLogin(false);
        // The default is logged out; tests that expect an upload set the login status to true
        // themselves.
        settings.setLoginStatus(false);
        controller = Robolectric.buildActivity(BindNewDeviceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // The scale and Wi-Fi mode are static and would otherwise carry into the next test.
        controller.pause().stop().destroy();
        BleScaleClient.scaleInRange(null);
        WifiHintHelper.setMode(0);
        if (server != null) TestBackend.stop();
    }

    /**
     * Rebuilds the screen so that a setting changed after setUp, such as the Wi-Fi mode or the
     * first-login flag, is seen by a freshly created instance.
     */
    private void restart() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(BindNewDeviceActivity.class).setup();
        activity = controller.get();
    }

    /** While Wi-Fi is being set up (mode 2) a Wi-Fi scale locks 65 kg: the Wi-Fi dialog's view. */
    private View wifiScaleLocks() {
        WifiHintHelper.setMode(2);
        restart();
        BleScaleClient.scaleInRange(new DeviceSession("HFWifi Scale", ADDRESS, "HFWifi Scale", 2));
        BleScaleClient.lockReading(65.0, 480, 0, true);
        // Draining the main looper runs the posted work that shows the Wi-Fi dialog before its
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the dialog has no view, so a dialog that never appeared fails here
        // with a clear error.
        View view = activity.configWifiDialog.requireView();
        assertTrue(((TextView) view.findViewById(R.id.tv_wifi_lock_content)).getText().toString().contains("65.0"));
        return view;
    }

    /**
     * Returns the first of u1's stored records within 0.01 kg of the weight, or null if there is
     * none. The tolerance absorbs rounding: 143.3 lb converts to about 64.9998 kg and still
     * matches 65.0.
     */
    private static BodyFat record(double weightKg) {
        for (BodyFat bodyFat : NationalEnergyDbManager.loadBodyFatsByUid("u1")) {
            if (Math.abs(bodyFat.getWeightKg() - weightKg) < 0.01) {
                return bodyFat;
            }
        }
        return null;
    }

    /**
     * Clicks, then runs everything the click posted to the main thread, so the assertions that
     * follow see its effects.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundScaleIsSavedWithItsReading() {
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        // A live reading shows in the scan text before any lock.
        BleScaleClient.showWeight(64.8);
        assertTrue(activity.tvScanContext.getText().toString().contains("64.8"));
        // Locking the reading opens the confirm dialog that the next step presses.
        BleScaleClient.lockReading(65.0, 480, 0, true);

        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_confirm);
        DeviceInfo device = NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS);
        assertNotNull(device);
        assertEquals("Energy Scale", device.getName());
        BodyFat saved = record(65.0);
        assertNotNull(saved);
        // A fat value above zero shows the record holds body composition, not only the weight.
        assertTrue(saved.getFat() > 0);
    }

    @Test
    public void countdownEndsInNoDeviceDialogAndRetryScansAgain() {
        // Thirty idle seconds let the scan countdown run out; the retry below resets it to "30s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noFindDevice),
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());

        // There is no idle after this click, so the countdown text is read before any tick can
        // lower it.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("30s", activity.customCountDownView.getText().toString());
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        BleScaleClient.showWeight(66.2);
        assertTrue(activity.tvScanContext.getText().toString().contains("66.2"));
    }

    @Test
    public void comingBackToTheScreenScansAndCountsDownAgain() {
        // The scale comes into range while the screen is stopped; the live reading after restart
        // and resume shows that scanning began again.
        controller.pause().stop();
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        controller.restart().resume();
        BleScaleClient.showWeight(64.1);
        assertTrue(activity.tvScanContext.getText().toString().contains("64.1"));
        // A further 30 seconds with no lock ends the restarted countdown in the no-device dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(activity.getString(R.string.noFindDevice),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void deviceIsStoredWhenItsUploadFailsWithAPlainTextError() throws Exception {
        // The backend answers every request with a 502 and a plain-text body instead of JSON, so
        // the upload started by the login status below fails.
        server = TestBackend.startAnswering(502, "Bad Gateway");
        AppSettings.getInstance().setLoginStatus(true);
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        BleScaleClient.lockReading(65.0, 480, 0, true);
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_confirm);
        TestBackend.settle();
        DeviceInfo device = NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS);
        assertNotNull(device);
        // The device row is kept despite the failed upload, and its flag stays 0.
        assertEquals(0, device.getFlag());
    }

    @Test
    public void manualWeightInPoundsIsStoredInKg() {
        // Weight unit 1 makes the editor's entry count as pounds: 143.3 × 0.45359237 ≈ 64.9998 kg,
        // which record(65.0) matches.
        AppSettings.getInstance().setWeightUnit(1);
        activity.mManualRecordView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captured request intent is used to build the editor, so the editor gets the same
        // extras the screen sent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WeightEditDialogActivity.class.getName(), request.getComponent().getClassName());

        WeightEditDialogActivity editor = Robolectric.buildActivity(WeightEditDialogActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.et_weight)).setText("143.3");
        editor.findViewById(R.id.tv_weight_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Robolectric does not hand the editor's result back by itself, so the test delivers it
        // here; that delivery is what saves the record.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertNotNull(record(65.0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyManualWeightIsRefused() {
        // Built with no intent and left empty, the editor refuses to save, shows weight_invalid
        // and stays open.
        WeightEditDialogActivity editor = Robolectric.buildActivity(WeightEditDialogActivity.class).setup().get();
        editor.findViewById(R.id.tv_weight_save).performClick();
        assertEquals(activity.getString(R.string.weight_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void wifiScaleIsUploadedWithItsWeightThenItsNetworkIsSetUp() throws Exception {
        // The backend has one account for u1; the e-mail and login status set below point the
        // uploads at it.
        server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'p',father:{uid:'u1',userName:'Ann'}}]}");
        AppSettings.getInstance().setEmail("ann@example.com");
        AppSettings.getInstance().setLoginStatus(true);
        // Pressing config on the Wi-Fi lock dialog uploads the device and the 65 kg reading, then
        // opens network setup.
        wifiScaleLocks().findViewById(R.id.tv_wifi_lock_config).performClick();
        TestBackend.settle();
        assertEquals(WifiConfigActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        // WifiHintHelper keeps the bound address for the Wi-Fi setup that follows.
        assertEquals(ADDRESS, WifiHintHelper.getAddress());
        assertNotNull(NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS));
        assertEquals(ADDRESS, server.devices("ann@example.com").get(0).getAsJsonObject().get("address").getAsString());
        assertEquals(65.0, server.records("u1").get(0).get("weightKg").getAsDouble(), 0.01);
    }

    @Test
    public void wifiDialogRescansOrOnlySaves() {
        // Rescan closes the dialog and stores nothing yet.
        wifiScaleLocks().findViewById(R.id.tv_wifi_lock_rescan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.configWifiDialog.isAdded());
        assertNull(NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS));

        // the new scan finds the scale still in range and its next reading asks again
        BleScaleClient.lockReading(66.0, 480, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Save-only stores the device and the 66 kg record but starts no activity and leaves the
        // screen open.
        activity.configWifiDialog.requireView().findViewById(R.id.tv_wifi_lock_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS));
        assertNotNull(record(66.0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstLaunchCanSkipToTheHomeScreen() {
        AppSettings.getInstance().setFirstLogin(true);
        restart();
        // On a first launch the back arrow is hidden and the right tab offers bindSwitch; creating
        // the screen has already cleared the first-login flag.
        assertEquals(View.GONE, activity.iv_Left.getVisibility());
        assertEquals(activity.getString(R.string.bindSwitch), activity.tv_tab_et.getText().toString());
        assertFalse(AppSettings.getInstance().isFirstLogin());

        // The skip tab opens MainActivity with isNoUserInfo set and closes the bind screen.
        activity.tv_tab_et.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class, shadowOf(main).getIntentClass());
        assertTrue(main.getBooleanExtra("isNoUserInfo", false));
        assertTrue(activity.isFinishing());
    }
}
