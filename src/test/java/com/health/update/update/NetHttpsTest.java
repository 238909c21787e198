/*
 * Checks that a Retrofit service built by NetHttps.createService reaches the seeded test backend
 * and that JSON numbers become map values of the expected Java types. Whole numbers arrive as
 * Long, fractions as Double, and the quoted version string comes back in a shortened form.
 * tearDown stops the shared backend after each test, so every test starts with a fresh server.
 */
package com.health.update.update;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;
import backend.TestBackend;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class NetHttpsTest {

    interface WifiService {
        @GET("api/wifi/registerInfo")
        Call<Map<String, Object>> registerInfo(@Query("sn") String sn);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
    }

    @Test
    public void servicesReachTheServerAndReadObjectValuesWithTheApiAdapter() throws Exception {
        // The id 12345678901234567 is above 2^53, so a double cannot hold it exactly; the Long
        // assertion below passes only if the value is read without going through double.
        BackendServer server = TestBackend.start("{wifiScales:[{sn:'SN7',mac:'AA',name:'CF377',tweId:5.0,ver:'12.00',rate:3.5,count:3,id:12345678901234567}]}");
        Map<String, Object> answer = NetHttps.createService(WifiService.class).registerInfo("SN7").execute().body();

        Map<?, ?> obj = (Map<?, ?>) answer.get("obj");
        assertEquals(5L, obj.get("tweId"));
        assertEquals("12", obj.get("ver"));
        assertEquals(3.5, obj.get("rate"));
        assertEquals(3L, obj.get("count"));
        assertEquals(12345678901234567L, obj.get("id"));
        assertEquals("CF377", obj.get("name"));
        // Exactly one request reached the server, so the call was made once with no retry.
        assertEquals(1, server.server.getRequestCount());
    }
}
