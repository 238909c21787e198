/*
 * Robolectric tests of the home fragment hosted in MainActivity. setUp only fills the settings
 * profile for "u1". Each test can first store local records with record() or start TestBackend
 * with JSON fixtures, and only then build the activity with start(). Checks read the adapter's
 * item names, bound rows, and Intents queued on the activity's shadow. tearDown unregisters both
 * EventBus subscribers, resets the static Wi-Fi scale mode and stops the backend, so no state
 * carries into the next test.
 */
package com.dornenex.sinohealth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.baby.BabyMainActivity;
import com.dornenex.sinohealth.boundary.BoundaryActivity;
import com.dornenex.sinohealth.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.BodyItem;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.report.ReportActivity;
import com.dornenex.sinohealth.ui.activity.FamilyActivity;
import com.dornenex.sinohealth.ui.activity.HistoricalDataActivity;
import com.dornenex.sinohealth.ui.activity.MainActivity;
import com.dornenex.sinohealth.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;
import unnamed.AppSettings;
import unnamed.NationalEnergyDbManager;
import unnamed.PeopleMeasurement;
import unnamed.RatingPrompt;

/** The home screen inside MainActivity: rendering, layout, unit, item taps, Wi-Fi pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    AppSettings settings;
    ActivityController<MainActivity> main;
    MainActivity activity;
    /**
     * Taken from the activity in start(), so it is null until a test calls start().
     */
    HomeFragment home;

    @Before
    public void setUp() {
        settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setMainUserId("u1");
        settings.setUsername("Ann");
        settings.setHeight(168);
        settings.setAge(30);
        settings.setSex(0);
        settings.setTargetWeight(55);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(activity);
        EventBus.getDefault().unregister(home);
        // wifiScaleMode is a static field and outlives the activity, so it is reset to 0 by hand.
        MyApplication.wifiScaleMode = 0;
        if (TestBackend.server != null) TestBackend.stop();
        // Cleared so the next test starts with no server, whether or not this one started one.
        TestBackend.server = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        home = activity.homeFragment;
        idle();
    }

    static void record(long timeStamp, double weightKg, int impedance) {
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        // The infoId comes from the timestamp so records stay distinct; 1700000000000L gives
        // "i1700000000000".
        bodyFat.setInfoId("i" + timeStamp);
        bodyFat.setTimeStamp(timeStamp);
        bodyFat.setWeightKg(weightKg);
        bodyFat.setImpedance(impedance);
        bodyFat.setHeight(168);
        bodyFat.setAge(30);
        bodyFat.setSex(0);
        bodyFat.setFlag(1);
        NationalEnergyDbManager.saveBodyFat(bodyFat);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // The adapter's list is typed as Object, so each entry is cast to BodyItem to read its
        // name.
        for (Object item : home.bodyFatAdapter.list) names.add(((BodyItem) item).getName());
        return names;
    }

    /** Taps the row of the item with this name, as a person scrolling to it would. */
    void tapItem(int nameRes) {
        int position = names().indexOf(activity.getString(nameRes));
        home.rcvHome.scrollToPosition(position);
        idle();
        // Only bound rows have a view holder, hence the scroll and idle before the click.
        home.rcvHome.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    Intent next() {
        // getNextStartedActivity returns the queued Intent and removes it, so successive calls see
        // successive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rendersTheLatestLocalRecordAndItsItemsAndMailsItsReport() {
        record(1700000000000L, 72.0, 0);
        // The newer of the two records, 60 kg with impedance 500, is the one the header must show;
        // the older 72 kg one has no impedance.
        record(1700100000000L, 60.0, 500);
        start();
        assertEquals("Hello, Ann", home.tvName.getText().toString());
        assertEquals("60.0", home.tvWeightKg.getText().toString());
        assertEquals("kg", home.tvWUnit.getText().toString());
        // The body-fat block shows here; in the server-only test, whose record carries no
        // impedance, it is GONE.
        assertEquals(View.VISIBLE, home.constraintLayout_fat.getVisibility());
        assertEquals(activity.getString(R.string.weight), names().get(0));
        assertTrue(names().contains(activity.getString(R.string.home_string_drink_water_daily)));

        View row = home.rcvHome.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("60.0kg", ((TextView) row.findViewById(R.id.tv_fat_key)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_level).getVisibility());
        // Position 2 is expected to hold a percentage item, so its value text ends in "%".
        View fatRow = home.rcvHome.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(((TextView) fatRow.findViewById(R.id.tv_fat_key)).getText().toString().endsWith("%"));

        home.buttonEmail.performClick();
        // The email button's queued Intent builds the report screen, whose send button must share
        // text that includes the weight.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next()).setup().get();
        report.findViewById(R.id.tv_report_send).performClick();
        Intent share = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("60.0kg"));
    }

    @Test
    public void showsTheServersHomeDataWithoutLocalRecord() throws Exception {
        TestBackend.start("{accounts:[{email:'bob@example.com',password:'pw',father:{uid:'u1',userName:'Bob',sex:1,heightCm:180,age:40,targetWeightKg:75}}],"
                + "bodyFats:[{uid:'u1',infoId:'s1',weightKg:81.5,scaleType:'BM Scale',sex:1,timeStamp:1700000000000}]}");
        settings.setLoginStatus(true);
        start();
        // Waits for pending backend calls to finish before the checks.
        TestBackend.settle();
        assertEquals("Hello, Bob", home.tvName.getText().toString());
        assertEquals("81.5", home.tvWeightKg.getText().toString());
        assertEquals(View.GONE, home.constraintLayout_fat.getVisibility());
    }

    @Test
    public void savedLayoutFiltersAndOrdersTheItemsAndAUnitChosenInSettingsRerenders() {
        record(1700100000000L, 60.0, 500);
        // Only listed ids with tag 0 appear, in list order: id 2 then id 0, while id 1 with tag 1
        // and every unlisted item, such as the drink card, are left out.
        settings.saveList("obj_u1", Arrays.asList(item(2, 0), item(0, 0), item(1, 1)));
        start();
        assertEquals(Arrays.asList(activity.getString(R.string.bodyFat), activity.getString(R.string.weight)), names());

        home.home_setting.performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        // The third unit button converts 60 kg to 120.0 in 斤, twice the kilogram value, and the
        // target weight follows the same unit.
        setting.rgUnit.getChildAt(2).performClick();
        idle();
        // No pause or resume happens here, so the home screen must rerender from the unit change
        // alone.
        assertEquals("120.0", home.tvWeightKg.getText().toString());
        assertEquals("斤", home.tvWUnit.getText().toString());
        assertTrue(home.tvTargetWeight.getText().toString().endsWith("斤"));
    }

    static MainInterfaceItem item(int id, int tag) {
        MainInterfaceItem item = new MainInterfaceItem();
        item.setId(id);
        item.setTag(tag);
        return item;
    }

    @Test
    public void itemTapsOpenDetailsBabyBoundaryAndHistoryFromTwoRecords() {
        record(1700100000000L, 60.0, 500);
        start();
        tapItem(R.string.bodyFat);
        Intent details = next();
        assertEquals(BodyFatDetailsActivity.class, shadowOf(details).getIntentClass());
        // The details screen receives the tapped item's name and the item list; the comparison
        // item is left out of that list while weight stays in.
        assertEquals(activity.getString(R.string.bodyFat), details.getStringExtra("body_fat_current"));
        ArrayList<BodyItem> detailItems = details.getParcelableArrayListExtra("body_fat_detail");
        assertFalse(names(detailItems).contains(activity.getString(R.string.Data_comparison)));
        assertTrue(names(detailItems).contains(activity.getString(R.string.weight)));

        tapItem(R.string.baby_hold_title);
        assertEquals(BabyMainActivity.class, shadowOf(next()).getIntentClass());
        tapItem(R.string.boundary_record_title);
        assertEquals(BoundaryActivity.class, shadowOf(next()).getIntentClass());

        tapItem(R.string.Data_comparison);
        // With a single record there is nothing to compare, so the tap shows a toast and opens
        // nothing.
        assertEquals(activity.getString(R.string.go_to_weighing), ShadowToast.getTextOfLatestToast());
        // A second record is stored after start, and the same tap now opens the history screen, so
        // the record count is read at tap time.
        record(1700200000000L, 59.0, 500);
        tapItem(R.string.Data_comparison);
        assertEquals(HistoricalDataActivity.class, shadowOf(next()).getIntentClass());
    }

    @Test
    public void drinkCardCountsTodaysGlassesAndOpensTheDrinkDialog() {
        // No records are stored, yet the drink card still appears.
        start();
        int position = names().indexOf(activity.getString(R.string.home_string_drink_water_daily));
        home.rcvHome.scrollToPosition(position);
        idle();
        View card = home.rcvHome.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.drinkView);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.findViewById(R.id.tv_drink_add).performClick();
        // One glass added out of a daily goal of 8 shows as "1/8", and the dialog opened next
        // reports the same count.
        assertEquals("1/8", ((TextView) card.findViewById(R.id.tv_drink_num)).getText().toString());
        card.findViewById(R.id.iv_drink_icon).performClick();
        idle();
        TextView today = ShadowDialog.getLatestDialog().findViewById(R.id.tv_drink_today);
        assertEquals(activity.getString(R.string.drink_water_today, 1, 8), today.getText().toString());
    }

    /**
     * Same as names() but for any list, such as the parcelable list passed to the details screen.
     */
    static List<String> names(List<BodyItem> items) {
        List<String> names = new ArrayList<>();
        for (BodyItem item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void pullToRefreshFetchesNewUnclaimedWifiReadings() throws Exception {
        BackendServer server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'pw',father:{uid:'u1',userName:'Ann'}}]}");
        settings.setLoginStatus(true);
        // Mode 1 turns on the Wi-Fi scale paths that this test and the next rely on.
        MyApplication.wifiScaleMode = 1;
        start();
        TestBackend.settle();
        // Before any refresh the unclaimed store reads as null, not as an empty list.
        assertTrue(NationalEnergyDbManager.loadAllWifiUnclaimData() == null);

        // The unclaimed reading is loaded only after start, so only the pull below can fetch it.
        server.load("{unclaimed:[{uid:'',infoId:'w1',claimKey:'k1',email:'ann@example.com',sn:'SN1',weight:58.2,impedance:480,charge:0.5,timestamp:'2024-01-02 08:00:00'}]}");
        long now = SystemClock.uptimeMillis();
        View pull = home.smartRefresh;
        // A drag from y 20 to 400, with every event sharing one down time, pulls the refresh
        // layout far enough that release starts a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 120, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 400, 0));
        assertTrue(home.smartRefresh.refreshing);
        TestBackend.settle();
        // After the backend answers, refreshing stops and the header hides, and the fetched
        // reading is stored with its claim key.
        assertFalse(home.smartRefresh.refreshing);
        assertEquals(View.GONE, home.smartRefresh.header.getVisibility());
        assertEquals("k1", NationalEnergyDbManager.loadAllWifiUnclaimData().get(0).getClaimKey());
    }

    @Test
    public void newerWifiReadingsAreShownWithTheSettingsProfileWhenNoLocalProfileExists() throws Exception {
        // The Wi-Fi reading is newer than the local record stored next, so it should become the
        // one shown.
        TestBackend.start("{wifiReadings:[{uid:'u1',infoId:'w1',sn:'SN1',weightKg:58.0,impedance:480,timeStamp:1700100000000}]}");
        record(1700000000000L, 60.0, 500);
        settings.setLoginStatus(true);
        MyApplication.wifiScaleMode = 1;
        start();
        TestBackend.settle();
        // The checks come only after the window gets focus and the backend settles a second time.
        main.windowFocusChanged(true);
        idle();
        TestBackend.settle();
        // One local record plus one Wi-Fi reading make two stored records, and the newer 58.0 kg
        // shows in the header.
        assertEquals(2, NationalEnergyDbManager.loadBodyFatsByUid("u1").size());
        assertEquals("58.0", home.tvWeightKg.getText().toString());
    }

    @Test
    public void avatarAndEmailButtonsAndTheRatingPromptAfterSevenFallingDays() {
        start();
        home.ivIcon.performClick();
        idle();
        assertEquals(FamilyActivity.class, shadowOf(next()).getIntentClass());
        home.buttonEmail.performClick();
        assertEquals(ReportActivity.class, shadowOf(next()).getIntentClass());

        long day = 86400000L, now = System.currentTimeMillis();
        // Six records one day apart fall from 70 to 65 kg; the check posts a 63 kg weigh-in and
        // expects no prompt yet.
        for (int i = 0; i < 6; i++) record(now + i * day, 70 - i, 500);
        assertFalse(weighInShowsPrompt());
        // A seventh falling day at 63 kg makes the same weigh-in show the rating prompt.
        record(now + 6 * day, 63, 500);
        assertTrue(weighInShowsPrompt());
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RatingPrompt.TAG);
        ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // After the neutral button is pressed, a further weigh-in must not show the prompt again.
        assertFalse(weighInShowsPrompt());
    }

    boolean weighInShowsPrompt() {
        // Posted on the default bus as a manual weigh-in of 63; the prompt counts as shown when
        // its fragment exists under RatingPrompt.TAG.
        EventBus.getDefault().post(new PeopleMeasurement(63, "Manual", null, "Manual"));
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(RatingPrompt.TAG) != null;
    }
}
