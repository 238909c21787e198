/*
 * Tests WifiAdaptingController.queryWifiScaleInfo against a BackendServer started through
 * TestBackend, seeded with one account and one Wi-Fi scale registered under SN100. The test
 * instance is registered on the default EventBus, so onEvent records the code of each
 * WifiAdaptSuccessBean posted during a query. setUp puts the account's e-mail and uid into
 * AppSettings, sets config mode 0 through WifiHintHelper, and builds a WifiConfigActivity to host
 * the controller. Each query is followed by TestBackend.settle() before the test checks the
 * started activity, the posted codes, the devices the backend stored and the saved layout list.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.business.wifi.WifiAdaptingSuccessActivity;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.entity.WifiAdaptSuccessBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;

/** Wi-Fi scale registration: query by SN, save the group, success screen and events, the failure event outside the config flow. */
@RunWith(RobolectricTestRunner.class)
public class WifiAdaptingControllerTest {
    final List<Integer> events = new ArrayList<>();
    BackendServer server;
    WifiConfigActivity host;
    AppSettings settings;

    /**
     * Without a thread mode EventBus delivers on the posting thread, so codes land in the list in
     * posting order.
     */
    @Subscribe
    public void onEvent(WifiAdaptSuccessBean bean) {
        events.add(bean.getCode());
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'pw',father:{uid:'u1',userName:'Ann'}}],"
                + "wifiScales:[{sn:'SN100',mac:'AA:BB:CC:DD:EE:01',name:'CF387',hardwareVersion:'1.2',tweId:7,createTime:1700000000000}]}");
        settings = AppSettings.getInstance();
        settings.setEmail("ann@example.com");
        settings.setUid("u1");
        settings.setMainUserId("u1");
        WifiHintHelper.setConfigMode(0);
        // EventBus.getDefault() is process-wide, so the instance is unregistered in tearDown;
        // otherwise an old test instance would keep receiving events.
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        TestBackend.stop();
    }

    static MainInterfaceItem item(String name) {
        MainInterfaceItem item = new MainInterfaceItem();
        item.setName(name);
        return item;
    }

    @Test
    public void registeredScaleIsBoundAndSuccessShown() {
        DeviceInfo adore = new DeviceInfo();
        adore.setName("ADORE");
        adore.setAddress("11:22:33:44:55:66");
        NationalEnergyDbManager.saveDeviceInfo(adore);
        List<MainInterfaceItem> layout = new ArrayList<>();
        layout.add(item("Weight"));
        layout.add(item("BMI"));
        // Stores a two-entry layout under the key "obj_u1", built from the uid u1. After the
        // query, the second entry is expected to carry the heart_name string.
        settings.saveList("obj_u1", layout);

        new WifiAdaptingController(host).queryWifiScaleInfo("SN100", true, null, "HomeNet");
        TestBackend.settle();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WifiAdaptingSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(5003), events.get(0));
        // The seed gives the account no devices and BackendServer.load adds an empty array, so the
        // scale bound by this query is expected at index 0.
        String saved = server.devices("ann@example.com").get(0).toString();
        // Passing the JSON as the message prints what was stored when one of the three substrings
        // is missing.
        assertTrue(saved, saved.contains("\"sn\":\"SN100\"") && saved.contains("\"ssid\":\"HomeNet\"")
                && saved.contains("HFWifi Scale"));
        List<MainInterfaceItem> after = settings.loadList("obj_u1", MainInterfaceItem[].class);
        assertEquals(host.getString(R.string.heart_name), after.get(1).getName());

        WifiAdaptingSuccessActivity screen = Robolectric.buildActivity(WifiAdaptingSuccessActivity.class, next).setup().get();
        assertEquals(screen.getString(R.string.wifi_adapting_success_title),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unknownSnOutsideTheWifiConfigFlowPostsTheFailureEvent() {
        // SN999 is not in the seed, so the backend's registerInfo answers 4055. With false as the
        // second argument, the test expects no screen to start and 5004 as the first code.
        new WifiAdaptingController(host).queryWifiScaleInfo("SN999", false, null, "HomeNet");
        TestBackend.settle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(Integer.valueOf(5004), events.get(0));
    }
}
