/*
 * Tests that SQLite3Service downloads the signed-in user's body-fat records from a seeded test
 * backend into the local database, posts the dismiss event and stops itself. The test subscribes
 * itself on the default EventBus to collect string events. A backend is started and stopped around
 * each test. A second start of the service checks that a repeated download does not duplicate
 * rows.
 */
package com.dornenex.sinohealth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornenex.sinohealth.entity.BodyFat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import unnamed.AppSettings;
import unnamed.NationalEnergyDbManager;

@RunWith(RobolectricTestRunner.class)
public class SQLite3ServiceTest {

    /**
     * Two records belong to u1, one with fat and no heart rate and one with heart rate and no fat,
     * and one belongs to u2, so the query for u1 should return exactly two.
     */
    static final String SEED = "{bodyFats:["
            + "{uid:'u1',infoId:'i1',weightKg:70.1,fat:20.5,sex:1,timeStamp:1700000000000},"
            + "{uid:'u1',infoId:'i2',weightKg:69.4,sex:1,heartRate:66,timeStamp:1700100000000},"
            + "{uid:'u2',infoId:'i3',weightKg:30.0,sex:0,timeStamp:1700200000000}]}";

    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start(SEED);
        // Signs in as u1, whose records the service should store.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUid("u1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus is process-wide, so unregistering keeps this instance from
        // receiving the next test's events.
        EventBus.getDefault().unregister(this);
        TestBackend.stop();
    }

    @Test
    public void loadsTheUsersServerRecordsOnceAndDismissesTheLoadingDialog() {
        ServiceController<SQLite3Service> controller = Robolectric.buildService(SQLite3Service.class).create().startCommand(0, 1);
        // settle waits for the service's HTTP calls and runs their callbacks on the main looper,
        // so the checks see the finished download.
        TestBackend.settle();

        List<BodyFat> stored = NationalEnergyDbManager.loadBodyFatsByUid("u1");
        assertEquals(2, stored.size());
        // The first row is i2, the later of u1's two records.
        assertEquals(69.4, stored.get(0).getWeightKg(), 0.001);
        assertEquals(66, stored.get(0).getHeartRate());
        // The earlier record, i1, is stored with flag 1.
        assertEquals(1, stored.get(1).getFlag());
        assertTrue(events.contains("FLAG_DISMISS_LOAD_DIALOG"));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // A second download keeps one row per record.
        controller.startCommand(0, 2);
        TestBackend.settle();
        // Two rows after the second start, the same count as after the first.
        assertEquals(2, NationalEnergyDbManager.loadAllBodyFats().size());
    }
}
