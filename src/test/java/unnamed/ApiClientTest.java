/*
 * Runs ApiClient calls for login, device listing and deletion, unclaimed scale readings and the
 * websocket link against a backend seeded from SEED. setUp starts the backend and tearDown stops
 * it, so each test sees the seed data unchanged. Every asynchronous call reports to the shared
 * callback, and the test reads results only after TestBackend.settle(). The socket test polls with
 * waitFor, because connection and messages arrive on other threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.UserLoginBean;
import com.dornenex.sinohealth.entity.WifiLongLinkNormalDataBean;
import com.dornenex.sinohealth.entity.WifiUnclaimDataBean;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.TestBackend;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * One account has parent u1, child u2 and a device bound to scale SN100 with MAC AA:BB. The
     * same serial number is listed in wifiScales, so the tests can post readings for it.
     */
    static final String SEED = "{accounts:[{email:'ann@example.com',password:'secret1',"
            + "father:{uid:'u1',userName:'Ann',sex:0,heightCm:168,age:30},son:[{uid:'u2',userName:'Bo',age:8}],"
            + "devices:[{uid:'u1',name:'CF387',address:'AA:BB',scaleType:'HFWifi Scale',email:'ann@example.com',sn:'SN100'}]}],"
            + "wifiScales:[{sn:'SN100',mac:'AA:BB',name:'CF387',hardwareVersion:'1.0',tweId:5,createTime:1,email:'ann@example.com'}]}";

    BackendServer server;
    Context context;
    final List<ApiResult<String>> results = new CopyOnWriteArrayList<>();
    /**
     * Both paths append to results, so tests read results.get(0) the same way whether the call
     * succeeded or failed; the assertions on code 200 tell the two apart.
     */
    final NetCallback callback = new NetCallback() {
        @Override
        public void onSuccess(ApiResult<String> result) {
            results.add(result);
        }

        @Override
        public void onFailure(ApiResult<String> result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestBackend.start(SEED);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
    }

    @Test
    public void loginAnswersTheFamilyAndTheSessionCookieGoesWithLaterRequests() throws Exception {
        ApiClient.getInstance().login("ann@example.com", "secret1", context, callback);
        TestBackend.settle();
        UserLoginBean bean = JsonUtils.fromJson(results.get(0).getData(), UserLoginBean.class);
        assertEquals(200, bean.getCode());
        assertEquals("u1", bean.getObj().getFather().getUid());
        assertEquals("ann@example.com", bean.getObj().getFather().getEmail());
        assertEquals("u2", bean.getObj().getSon().get(0).getUid());

        ApiClient.getInstance().fetchDevices("ann@example.com", context, callback);
        TestBackend.settle();
        // takeRequest hands back recorded requests in arrival order, so the first one (the login)
        // is skipped and the second is the device fetch, which must carry the session cookie that
        // login set.
        server.server.takeRequest();
        RecordedRequest next = server.server.takeRequest();
        assertTrue(next.getHeader("Cookie").startsWith("session="));
    }

    @Test
    public void deleteDeviceRemovesItFromTheAccountAndFreesTheScale() {
        ApiClient.getInstance().deleteDevice("u1", "AA:BB", "SN100", "HFWifi Scale", context, callback);
        TestBackend.settle();
        // The reply to deleteDevice is parsed from getBody, while the login reply above is parsed
        // from getData.
        assertEquals(200, JsonUtils.fromJson(results.get(0).getBody(), ComMsgCode.class).getCode());
        assertEquals(0, server.devices("ann@example.com").size());
        // Once the device is deleted, the backend rejects a reading for SN100, which shows the
        // scale is no longer bound to the account.
        assertTrue(!server.scaleReading("SN100", reading(60, null)));
    }

    @Test
    public void aReadingNoUserTookIsPulledAsUnclaimedData() {
        // The reading carries no uid, so the backend accepts it as unclaimed data that the child
        // user u2 can then pull.
        assertTrue(server.scaleReading("SN100", reading(61.2, null)));
        ApiClient.getInstance().getWifiUnclaimedData("u2", context, callback);
        TestBackend.settle();
        WifiUnclaimDataBean bean = JsonUtils.fromJson(results.get(0).getBody(), WifiUnclaimDataBean.class);
        WifiUnclaimDataBean.ObjBean data = bean.getObj().get(0);
        assertEquals(61.2, data.getWeight(), 0.001);
        assertEquals("AA:BB", data.getMac());
        // The claim key must be the one the backend generated for this reading, so a later claim
        // can refer to it.
        assertEquals(server.unclaimed.get(0).get("claimKey").getAsString(), data.getClaimKey());
    }

    @Test
    public void socketCarriesScaleMessagesAndHeartbeats() throws Exception {
        final List<String> texts = new CopyOnWriteArrayList<>();
        PPWebsocketManager.getInstance().addListener(new SocketMessageListener() {
            @Override
            public void onConnected(Map<String, List<String>> map) {
            }

            @Override
            public void onTextMessage(String data) {
                texts.add(data);
            }

            @Override
            public void onTextMessage(byte[] data) {
            }
        });
        ApiClient.getInstance().connectWebSocket("u1", "ann@example.com", null);
        // Wait until both the server and the manager report the connection; otherwise the reading
        // below could be pushed before a socket exists to carry it.
        waitFor(() -> server.isConnected("ann@example.com")
                && PPWebsocketManager.getInstance().getConnectStatus() == PPWebsocketManager.ConnectStatus.CONNECT_SUCCESS);

        // This reading carries uid u1, so the backend pushes it over the socket instead of keeping
        // it as unclaimed data.
        server.scaleReading("SN100", reading(59.8, "u1"));
        assertTrue(PPWebsocketManager.getInstance().send("{\"taskCode\":\"0\"}"));
        waitFor(() -> !texts.isEmpty() && !server.socketTexts.isEmpty());

        // Pushed texts are encoded; MessageDecoder.decode turns the first one into a JSON object
        // whose data field holds the reading as a JSON string.
        JsonObject message = JsonParser.parseString(MessageDecoder.decode(texts.get(0))).getAsJsonObject();
        assertEquals(2003, message.get("code").getAsInt());
        WifiLongLinkNormalDataBean.DataBean data = JsonUtils.fromJson(message.get("data").getAsString(), WifiLongLinkNormalDataBean.DataBean.class);
        assertEquals(59.8, data.getWeight(), 0.001);
        assertEquals(0.03, data.getCharge(), 0.0001);
        assertEquals("{\"taskCode\":\"0\"}", server.socketTexts.get(0));
        // Input that cannot be decoded yields null, not an exception.
        assertNull(MessageDecoder.decode("not base64!"));
    }

    /**
     * Builds a reading with fixed impedance, heart rate, charge 0.03 and timestamp. Only weight
     * varies, and uid is added only when one is given, so passing null produces an unclaimed
     * reading.
     */
    static JsonObject reading(double weight, String uid) {
        JsonObject r = new JsonObject();
        r.addProperty("weight", weight);
        r.addProperty("impedance", 500);
        r.addProperty("heartRate", 70);
        r.addProperty("charge", 0.03);
        r.addProperty("time", 1700000000000L);
        if (uid != null) r.addProperty("uid", uid);
        return r;
    }

    interface Condition {
        boolean met();
    }

    /**
     * Polls every 10 ms for up to 5000 ms. The final assertTrue checks the condition again, so a
     * timeout fails the test instead of letting it go on with the condition unmet.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.met() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(condition.met());
    }
}
