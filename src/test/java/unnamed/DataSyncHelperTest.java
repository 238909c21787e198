/*
 * Checks DataSyncHelper.sync. When logged in, it uploads only local rows with flag 0 and then sets
 * them to 1; when logged out, it sends nothing and leaves flags alone. setUp seeds one account for
 * u1 and puts its uid and email into AppSettings, which sync reads to address the upload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dornenex.sinohealth.entity.BodyFat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DataSyncHelperTest {

    BackendServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'secret1',"
                + "father:{uid:'u1',userName:'Ann',sex:0,heightCm:168,age:30}}]}");
        AppSettings.getInstance().setUid("u1");
        AppSettings.getInstance().setEmail("ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
    }

    /**
     * Saves the row as well as building it. The infoId comes from the timestamp, so 1000 gives
     * "info1000" and each row is distinct.
     */
    private static BodyFat record(long timeStamp, double weightKg, int flag) {
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        bodyFat.setInfoId("info" + timeStamp);
        bodyFat.setTimeStamp(timeStamp);
        bodyFat.setWeightKg(weightKg);
        bodyFat.setSex(0);
        bodyFat.setFlag(flag);
        NationalEnergyDbManager.saveBodyFat(bodyFat);
        return bodyFat;
    }

    @Test
    public void loggedInUploadsOnlyTheRecordsNotUploadedYet() {
        AppSettings.getInstance().setLoginStatus(true);
        // The row at 1000 has flag 0 and still needs uploading; the row at 2000 has flag 1 and is
        // already uploaded, so it must not be sent again.
        record(1000L, 70.5, 0);
        record(2000L, 69.0, 1);

        DataSyncHelper.sync(context);
        TestBackend.settle();

        assertEquals(1, server.records("u1").size());
        // Only the pending row reached the server, and afterwards every local row carries flag 1.
        assertEquals(1000L, BackendServer.time(server.records("u1").get(0)));
        for (BodyFat bodyFat : NationalEnergyDbManager.loadBodyFatsByUid("u1")) {
            assertEquals(1, bodyFat.getFlag());
        }
    }

    @Test
    public void loggedOutKeepsTheRecordsLocal() {
        AppSettings.getInstance().setLoginStatus(false);
        record(1000L, 70.5, 0);

        DataSyncHelper.sync(context);
        TestBackend.settle();

        assertTrue(server.records("u1").isEmpty());
        // Logged out, the row keeps flag 0, so a later sync while logged in will still upload it.
        assertEquals(0, NationalEnergyDbManager.loadBodyFatsByUid("u1").get(0).getFlag());
    }
}
