/*
 * Robolectric tests of the bound-device list. setUp starts a TestBackend whose one account owns
 * devices AA:01 and AA:02, with a Wi-Fi scale entry that pairs serial SN2 with AA:02. It also
 * saves matching local rows for u1: a Bluetooth scale with no serial or SSID, and a Wi-Fi scale on
 * network HomeNet. Tests build the screen with start(), act on rows through the RecyclerView's
 * view holders and confirm dialogs. They then compare the local database, the server's device list
 * and the saved home layout. tearDown stops the backend and clears the static Wi-Fi mode and the
 * in-range scale.
 */
package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.wifi.WifiAdaptingFailedActivity;
import com.dornenex.sinohealth.business.wifi.WifiAdaptingSuccessActivity;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;
import unnamed.AppSettings;
import unnamed.BleScaleClient;
import unnamed.DeviceSession;
import unnamed.NationalEnergyDbManager;
import unnamed.WifiHintHelper;

/** The device list: rows, unbinding locally and on the server, the add-device checks and Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
public class BindingDeviceActivityTest {

    AppSettings settings;
    BackendServer server;
    BindingDeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        // The wifiScales entry is checked against the serial the in-range scale reports: SN2 is
        // accepted for AA:02 in the Wi-Fi test, and SN9 is not.
        server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'secret1',father:{uid:'u1',userName:'Ann'},"
                + "devices:[{address:'AA:01'},{address:'AA:02'}]}],"
                + "wifiScales:[{sn:'SN2',mac:'AA:02',name:'CF387',hardwareVersion:'1.2',tweId:7,createTime:1700000000000}]}");
        settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setMainUserId("u1");
        device("AA:01", "ADORE", "LFScale", null, null);
        device("AA:02", "HFWifi Scale", "HFWifi Scale", "SN2", "HomeNet");
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        WifiHintHelper.setMode(0);
        BleScaleClient.scaleInRange(null);
    }

    /**
     * Stores one local device for u1; sn and ssid may be null, as they are for the Bluetooth
     * scale.
     */
    static void device(String address, String name, String scaleType, String sn, String ssid) {
        DeviceInfo device = new DeviceInfo();
        device.setUid("u1");
        device.setAddress(address);
        device.setName(name);
        device.setScaleType(scaleType);
        device.setSn(sn);
        device.setSsid(ssid);
        NationalEnergyDbManager.saveDeviceInfo(device);
    }

    /**
     * Builds one home-layout entry; its name is read from the app's resources, so it matches what
     * the app itself would write.
     */
    static MainInterfaceItem item(int id, int nameRes) {
        MainInterfaceItem item = new MainInterfaceItem();
        item.setId(id);
        item.setName(RuntimeEnvironment.getApplication().getString(nameRes));
        return item;
    }

    /**
     * Builds the screen through its full lifecycle and idles, so the list is bound before row()
     * reads it.
     */
    void start() {
        activity = Robolectric.buildActivity(BindingDeviceActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // idleFor moves the clock on by a second as well as running queued tasks, so short posted
        // delays also fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this helper
     * only works for rows on screen.
     */
    View row(int position) {
        return activity.rcvBinding.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps unbind, idles so the confirm dialog shows, confirms, then waits for any server call to
     * finish.
     */
    void unbindRow(int position) {
        row(position).findViewById(R.id.bind_device_id_unbind).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestBackend.settle();
    }

    /**
     * Fails unless exactly one local device is left, then returns its address.
     */
    static String onlyAddress() {
        List<DeviceInfo> devices = NationalEnergyDbManager.loadAllDeviceInfos();
        assertEquals(1, devices.size());
        return devices.get(0).getAddress();
    }

    @Test
    public void listsDevicesAndUnbindsThemLocallyAndOnTheServer() {
        settings.setLoginStatus(true);
        // A home layout with items 0 and 17 is saved under obj_u1, so the test can check whether
        // unbinding keeps or prunes it.
        settings.saveList("obj_u1", List.of(item(0, R.string.weight), item(17, R.string.heart_name)));
        start();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("ADORE", ((TextView) row(0).findViewById(R.id.tv_ble_deviceName)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.bind_device_id_config_wifi).getVisibility());
        // The Wi-Fi scale's row shows blewifiScale rather than its stored name, and its SSID gets
        // a "WiFi：" prefix with a full-width colon.
        assertEquals("blewifiScale", ((TextView) row(1).findViewById(R.id.tv_ble_deviceName)).getText().toString());
        assertEquals("WiFi：HomeNet", ((TextView) row(1).findViewById(R.id.tv_device_ssid)).getText().toString());

        unbindRow(1);
        // Unbinding the Wi-Fi scale removes it both locally and on the server, yet both layout
        // items stay.
        assertEquals(activity.getString(R.string.uBindSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("AA:01", onlyAddress());
        assertEquals(1, server.devices("ann@example.com").size());
        assertEquals(2, settings.loadList("obj_u1", MainInterfaceItem[].class).size());

        // the last heart-rate scale gone, the home layout drops the heart item
        unbindRow(0);
        assertTrue(NationalEnergyDbManager.loadAllDeviceInfos().isEmpty());
        assertEquals(0, server.devices("ann@example.com").size());
        List<MainInterfaceItem> layout = settings.loadList("obj_u1", MainInterfaceItem[].class);
        assertEquals(1, layout.size());
        // Only item 0 is left.
        assertEquals(0, layout.get(0).getId());
    }

    @Test
    public void loggedOutUnbindStaysLocal() {
        start();
        // While logged out, row 0 (AA:01) is removed locally; the server gets no request and keeps
        // both devices.
        unbindRow(0);
        assertEquals("AA:02", onlyAddress());
        assertEquals(0, server.server.getRequestCount());
        assertEquals(2, server.devices("ann@example.com").size());
    }

    @Test
    public void addDeviceNeedsLocationThenBluetooth() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers and Bluetooth are off, so the first tap meets the location check
        // before the Bluetooth one.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        start();

        activity.tvAddDevice.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the location dialog opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With GPS on, the same tap now gets as far as asking to enable Bluetooth.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.tvAddDevice.performClick();
        idle();
        Intent enable = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        // Bluetooth switched on: the answer replays the tap and binding starts
        shadowOf(bluetooth).setEnabled(true);
        // Delivering OK with null data makes the screen open the bind screen with BIND_SCALE set
        // and then finish.
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        idle();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class, shadowOf(bind).getIntentClass());
        assertTrue(bind.getBooleanExtra("BIND_SCALE", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiScaleRowSetsUpWifiForThatScaleAndRegistersIt() {
        settings.setEmail("ann@example.com");
        start();
        row(1).findViewById(R.id.bind_device_id_config_wifi).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiConfigActivity.class, shadowOf(intent).getIntentClass());
        // The row sets Wi-Fi mode 2 and opens Wi-Fi setup while the list stays open.
        assertEquals(2, WifiHintHelper.getMode());
        assertFalse(activity.isFinishing());
        // The setup screen is built from the captured intent, so it gets the extras the row sent.
        WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class, intent).setup().get();
        DeviceSession scale = new DeviceSession("HFWifi Scale", "AA:02", "HFWifi Scale", 2);
        scale.setSn("SN2");
        BleScaleClient.scaleInRange(scale);

        assertEquals(WifiAdaptingSuccessActivity.class, sendNetwork(config, "HomeNet"));
        // Index 1 is AA:02, the account's second device, which now carries the serial and the
        // SSID.
        JsonObject saved = server.devices("ann@example.com").get(1).getAsJsonObject();
        assertEquals("SN2", saved.get("sn").getAsString());
        assertEquals("HomeNet", saved.get("ssid").getAsString());

        // A scale reporting SN9 is refused, and so is a send with no scale in range.
        scale.setSn("SN9");
        assertEquals(WifiAdaptingFailedActivity.class, sendNetwork(config, "HomeNet"));
        BleScaleClient.scaleInRange(null);
        assertEquals(WifiAdaptingFailedActivity.class, sendNetwork(config, "HomeNet"));
    }

    /**
     * Fills in the SSID and a password, sends, waits for the backend and returns the class of the
     * next activity the setup screen started. Each call consumes one intent, so repeated calls
     * each read their own outcome.
     */
    static Class<?> sendNetwork(WifiConfigActivity config, String ssid) {
        config.etSsid.setText(ssid);
        config.etPassword.setText("net-pass");
        config.findViewById(R.id.tv_wifi_config_send).performClick();
        TestBackend.settle();
        return shadowOf(shadowOf(config).getNextStartedActivity()).getIntentClass();
    }
}
