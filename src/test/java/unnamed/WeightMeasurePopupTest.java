/*
 * Tests WeightMeasurePopup by feeding it scale events through BleScaleClient's static helpers:
 * live weights, locked readings, and offline history that ends with endHistory. setUp marks the
 * Bluetooth adapter enabled and writes the current user into AppSettings. It also saves a matching
 * user with an older body-fat record through NationalEnergyDbManager, shows the popup on a bare
 * Activity, runs the main looper for 200 ms, and only then reports a device in range. Results are
 * read back with record(), which matches stored records by weight, so each test uses weights that
 * no seeded record has.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.ui.activity.AdoreDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The weigh-in popup driven by the stand-in scale. */
@RunWith(RobolectricTestRunner.class)
public class WeightMeasurePopupTest {
    private Activity activity;
    private WeightMeasurePopup popup;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setHeight(175);
        settings.setAge(30);
        settings.setSex(1);
        settings.setWeight(70f);
        settings.setScaleDeviceType(0);
        // Gives the current user a stored last weight of 70.0 kg; the readings and history below
        // are placed near it or far from it.
        addUser("u1", "Tom", 175, 1, 70.0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new WeightMeasurePopup(activity, () -> { });
        popup.showPopup();
        // Runs main-looper work posted with delays of up to 200 ms after showPopup, before the
        // scale is reported in range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BleScaleClient.scaleInRange(new DeviceSession("Health Scale", "AA:BB:CC:DD:EE:01", "Health Scale", 0));
    }

    @After
    public void tearDown() {
        popup.dismissPopup();
        // scaleInRange holds static state, so clearing it keeps one test's device out of the next.
        BleScaleClient.scaleInRange(null);
    }

    /**
     * Every seeded user is 30 years old and gets one BodyFat with infoId uid + "-old", timestamp
     * 1000 and the given weight as the last weight.
     */
    static void addUser(String uid, String name, double height, int sex, double lastWeight) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName(name);
        user.setHeightCm(height);
        user.setAge(30);
        user.setSex(sex);
        NationalEnergyDbManager.saveUserInfo(user);
        BodyFat old = new BodyFat();
        old.setUid(uid);
        old.setInfoId(uid + "-old");
        old.setSex(sex);
        old.setWeightKg(lastWeight);
        old.setTimeStamp(1000L);
        NationalEnergyDbManager.saveBodyFat(old);
    }

    static BodyFat record(String uid, double weightKg) {
        for (BodyFat bodyFat : NationalEnergyDbManager.loadBodyFatsByUid(uid)) {
            // Compares doubles within 0.001 and returns the first match, or null when none of the
            // user's records has that weight.
            if (Math.abs(bodyFat.getWeightKg() - weightKg) < 0.001) {
                return bodyFat;
            }
        }
        return null;
    }

    @Test
    public void readingGoesToTheMatchingUser() {
        BleScaleClient.showWeight(70.4);
        TextView weightText = popup.getContentView().findViewById(R.id.tv_weight_kg);
        // contains is used instead of equals, so any formatting around the number does not matter.
        assertTrue(weightText.getText().toString().contains("70.4"));

        // The same reading is sent first with false and then with true. After false the heart-rate
        // row is expected to show; after true the record is expected to be saved and the popup
        // closed.
        BleScaleClient.lockReading(70.6, 500, 72, false);
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.llHeartRate).getVisibility());

        BleScaleClient.lockReading(70.6, 500, 72, true);
        BodyFat saved = record("u1", 70.6);
        assertNotNull(saved);
        assertEquals(72, saved.getHeartRate());
        // Sun et al. 2003, man 175 cm, 500 ohm: FFM 55.25 kg of 70.6 kg -> 21.7 % fat; BMI 23.1
        assertEquals(21.7, saved.getFat(), 0.05);
        // 70.6 / (1.75 × 1.75) = 70.6 / 3.0625 ≈ 23.05, which is within 0.05 of 23.1.
        assertEquals(23.1, saved.getBmi(), 0.05);
        assertFalse(popup.isShowing());
    }

    @Test
    public void twoCloseUsersAreAskedAndTheChosenOneGetsTheReading() {
        // A second user whose last weight is 71.0 puts 70.6 between two users (0.6 from the first
        // and 0.4 from this one), and the test expects the popup to ask which user it belongs to
        // instead of saving.
        addUser("u2", "Mia", 160, 0, 71.0);
        BleScaleClient.lockReading(70.6, 500, 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeasureResultDialog);
        assertNull(record("u1", 70.6));

        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.rv_measure_result_users);
        for (int i = 0; i < users.getChildCount(); i++) {
            View row = users.getChildAt(i);
            if ("Mia".equals(((TextView) row.findViewById(R.id.tvUser)).getText().toString())) {
                // Only the row whose name text matches is touched, with a single ACTION_UP at (0,
                // 0); the test expects that to select the row.
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        BodyFat saved = record("u2", 70.6);
        assertNotNull(saved);
        // The saved record is expected to carry the chosen user's height and sex, not the 175 and
        // 1 stored in AppSettings.
        assertEquals(160, saved.getHeight(), 0.01);
        assertEquals(0, saved.getSex());
    }

    @Test
    public void offlineHistoryIsSavedOrListedForClaiming() {
        BleScaleClient.sendHistory(70.2, 500, "2024-03-01 08:00:00");
        BleScaleClient.sendHistory(95.0, 520, "2024-03-02 08:00:00");
        // 70.2 lies near the user's last weight of 70.0 and is expected to be saved at once; 95.0
        // is not, and goes to the list for claiming.
        BleScaleClient.endHistory();
        assertNotNull(record("u1", 70.2));
        assertNull(record("u1", 95.0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdoreDataActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so whatever the popup put in that intent
        // reaches the list.
        AdoreDataActivity list = Robolectric.buildActivity(AdoreDataActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv_adore_records);
        // Only the one unassigned entry, 95.0, is expected in the list.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.cb_adore).performClick();
        // Ticking the row's checkbox and then saving is expected to store 95.0 under the current
        // user and finish the list screen.
        list.findViewById(R.id.tv_adore_save).performClick();
        assertNotNull(record("u1", 95.0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void unassignedHistoryInASecondScreenShowsTheLoadingInThatScreen() {
        BleScaleClient.sendHistory(95.0, 520, "2024-03-02 08:00:00");
        BleScaleClient.endHistory();
        popup.dismissPopup();
        // The first screen closes with 95.0 still unassigned before a new screen and popup take
        // its place.
        activity.finish();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new WeightMeasurePopup(activity, () -> { });
        popup.showPopup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BleScaleClient.sendHistory(96.0, 520, "2024-03-03 08:00:00");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog's context wraps an activity; it is expected to be the new one and not
        // the finished first screen.
        assertSame(activity, ((ContextWrapper) loading.getContext()).getBaseContext());
        BleScaleClient.endHistory();
        assertFalse(loading.isShowing());
    }
}
