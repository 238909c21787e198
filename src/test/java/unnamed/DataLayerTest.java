/*
 * Tests the local body-fat store, ScaleDataHelper's saving, upload, report export, image sharing
 * and weight formatting, and BodyIndexEvaluator's level thresholds. setUp starts an empty backend
 * and sets the user to u1, 30 years, 175 cm, kg units and logged out. Because the user is logged
 * out, saves stay local unless a test logs in first. record builds BodyFat rows from a date string
 * and a flag. In these tests, 0 is a row saved locally, 1 an uploaded row and -1 a deleted row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.SoofacyeResultBean;
import com.dornenex.sinohealth.ui.fragment.HomeFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    Context context;
    AppSettings settings;
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A null seed starts the backend with no accounts; only the upload test below writes to
        // it.
        server = TestBackend.start(null);
        settings = AppSettings.getInstance(context);
        settings.setUid("u1");
        settings.setUsername("Tom");
        settings.setSex(1);
        settings.setAge(30);
        settings.setHeight(175f);
        settings.setWeightUnit(0);
        settings.setLoginStatus(false);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
    }

    static BodyFat record(String infoId, String time, double weightKg, double fat, int flag) {
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        bodyFat.setInfoId(infoId);
        // The timestamp comes from parsing the date string, so the rows below sort by the dates
        // written in them.
        bodyFat.setTimeStamp(DateUtils.parse(time, DateUtils.DATE_TIME_PATTERN).getTime());
        bodyFat.setWeightKg(weightKg);
        bodyFat.setFat(fat);
        bodyFat.setSex(1);
        bodyFat.setFlag(flag);
        return bodyFat;
    }

    @Test
    public void savedWeightIsTheLatestRecordWhileResultOnlyAndDeletedRowsAreSkipped() {
        ScaleDataHelper.saveWeightFromScale(context, "Manual", settings, 70.5);
        BodyFat latest = NationalEnergyDbManager.getLatestWeighedBodyFat("u1");
        assertEquals(70.5, latest.getWeightKg(), 0.001);
        assertEquals(0, latest.getFlag());
        assertEquals(175, latest.getHeight(), 0.001);
        // 70.5 / (1.75 × 1.75) ≈ 23.02, so the stored BMI is rounded to one decimal, giving 23.0.
        assertEquals(23.0, latest.getBmi(), 0.001);

        // This result has a heart rate but no weight, and it is one second newer than the weighed
        // record.
        SoofacyeResultBean heartOnly = MyApplication.getGson().fromJson(
                "{timeStamp:" + (latest.getTimeStamp() + 1000) + ",iResult:72}", SoofacyeResultBean.class);
        ScaleDataHelper.saveSoofacyeResult(context, "BM Scale", settings, heartOnly, "u1");
        // The 2099 date makes this the newest row, so the lookups below are only correct if they
        // skip rows marked deleted.
        BodyFat deleted = record("gone", "2099-01-01 08:00:00", 80, 0, 0);
        NationalEnergyDbManager.saveBodyFat(deleted);
        NationalEnergyDbManager.markBodyFatsDeletedByInfoId("gone");

        // loadAllBodyFats counts every row, deleted ones included. getLatestWeighedBodyFat skips
        // both the heart-rate-only row and the deleted row. getLatestValidBodyFat returns the
        // heart-rate row. loadBodyFatsByUid leaves out the deleted one, giving 2.
        assertEquals(3, NationalEnergyDbManager.loadAllBodyFats().size());
        assertEquals(70.5, NationalEnergyDbManager.getLatestWeighedBodyFat("u1").getWeightKg(), 0.001);
        assertEquals(72, NationalEnergyDbManager.getLatestValidBodyFat("u1").getHeartRate());
        assertEquals(2, NationalEnergyDbManager.loadBodyFatsByUid("u1").size());
    }

    @Test
    public void homeFragmentReadsTheStoredColumnsInOrder() {
        BodyFat stored = record("r1", "2024-03-01 07:30:00", 66.6, 21.5, 1);
        stored.setScaleName("CF");
        stored.setHeartRate(64);
        stored.setStandTime(9);
        NationalEnergyDbManager.saveBodyFat(stored);
        try (Cursor cursor = NationalEnergyDbManager.getDaoSession().getDatabase().rawQuery("SELECT * FROM BODY_FAT", null)) {
            cursor.moveToFirst();
            // readEntity reads columns by position from offset 0, so it only works while its
            // column order matches the BODY_FAT table.
            BodyFat read = new HomeFragment().readEntity(cursor, 0);
            assertEquals("u1", read.getUid());
            assertEquals("r1", read.getInfoId());
            assertEquals(66.6, read.getWeightKg(), 0.001);
            assertEquals(21.5, read.getFat(), 0.001);
            assertEquals(stored.getTimeStamp(), read.getTimeStamp());
            assertEquals("CF", read.getScaleName());
            assertEquals(64, read.getHeartRate());
            assertEquals(9, read.getStandTime());
        }
    }

    @Test
    public void periodSummariesAverageEachMonthWithoutDeletedRows() {
        // Rows a and b fall in January, c in February with no fat, and d in February with flag -1.
        NationalEnergyDbManager.saveBodyFats(Arrays.asList(
                record("a", "2024-01-10 08:00:00", 70, 20, 1),
                record("b", "2024-01-20 08:00:00", 72, 22, 1),
                record("c", "2024-02-05 08:00:00", 68, 0, 1),
                record("d", "2024-02-06 08:00:00", 90, 30, -1)));

        List<BodyFat> months = NationalEnergyDbManager.loadBodyFatsByPeriod("u1", 2, 0);
        // January averages (70+72)/2 = 71 kg and (20+22)/2 = 21 % fat. February has only c,
        // because deleted d is left out, so its weight is 68.
        assertEquals(2, months.size());
        assertEquals(71, months.get(0).getWeightKg(), 0.001);
        assertEquals(21, months.get(0).getFat(), 0.001);
        assertEquals(68, months.get(1).getWeightKg(), 0.001);

        // Averages with fat keep only rows with fat, the deleted one included.
        List<BodyFat> withFat = NationalEnergyDbManager.loadBodyFatsByPeriod("u1", 2, 3);
        assertEquals(2, withFat.size());
        // February's only row with fat is deleted d, so that month's average is d alone: 90 kg.
        assertEquals(90, withFat.get(1).getWeightKg(), 0.001);
        // Position 1 lists the rows of the last ten years, oldest first.
        List<BodyFat> rows = NationalEnergyDbManager.loadBodyFatsByPeriod("u1", 3, 1);
        // Rows a, b and c remain once deleted d is dropped, with a first as the oldest.
        assertEquals(3, rows.size());
        assertEquals("a", rows.get(0).getInfoId());
    }

    @Test
    public void exportReportSendsTheLatestRecordWithItsLevels() {
        // With no record stored, the export starts no activity and only shows the share hint
        // toast.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleDataHelper.exportBodyFatReport(activity, settings);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.soofacye_share_hint), ShadowToast.getTextOfLatestToast());

        // These values give the report lines below. Lean body mass is 70 × (1 − 0.18) = 57.4 kg,
        // visceral fat 12 is rated high, and body type 5 prints as Standard.
        BodyFat bodyFat = record("r1", "2024-03-01 07:30:00", 70, 18, 1);
        bodyFat.setHeight(175);
        bodyFat.setAge(30);
        bodyFat.setBmi(22.9);
        bodyFat.setWatercontent(58);
        bodyFat.setVisceralfat(12);
        bodyFat.setScaleType("CF");
        bodyFat.setBodyType(5);
        NationalEnergyDbManager.saveBodyFat(bodyFat);
        ScaleDataHelper.exportBodyFatReport(activity, settings);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        String normal = context.getString(R.string.level_normal);
        assertTrue(text, text.startsWith("Name: Tom\n"));
        assertTrue(text, text.contains("Weight: 70.0kg  " + normal + "\n"));
        assertTrue(text, text.contains("Body fat: 18.0%   " + normal + "\n"));
        assertTrue(text, text.contains("Visceral fat: 12.0  " + context.getString(R.string.level_high) + "\n"));
        assertTrue(text, text.contains("Lean body mass: 57.4kg\n"));
        assertTrue(text, text.contains("Body type: Standard\n"));
    }

    @Test
    public void shareImageSharesAnExistingFileThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A path to a file that does not exist returns -1 and shares nothing.
        assertEquals(-1, ScaleDataHelper.shareImageFile(activity, new File(context.getFilesDir(), "none.png").getPath()));

        File image = new File(context.getFilesDir(), "report.png");
        assertTrue(image.createNewFile());
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        viewer.isDefault = true;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), viewer);

        assertEquals(0, ScaleDataHelper.shareImageFile(activity, image.getPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI built by the FileProvider, with the files directory
        // mapped to the files path segment, not as a raw file path.
        assertEquals("content://com.dornenex.sinohealth.fileprovider/files/report.png", stream.toString());
    }

    @Test
    public void savedWeightIsUploadedWhenLoggedInAndMarkedUploaded() {
        // Logged in, the save also uploads; settle waits for that upload before the server map is
        // read.
        settings.setLoginStatus(true);
        ScaleDataHelper.saveWeightFromScale(context, "Manual", settings, 71.2);
        TestBackend.settle();

        JsonObject uploaded = server.bodyFats.get("u1").values().iterator().next();
        assertEquals(71.2, uploaded.get("weightKg").getAsDouble(), 0.001);
        // After a successful upload, the local row's flag changes from 0 to 1.
        assertEquals(1, NationalEnergyDbManager.loadAllBodyFats().get(0).getFlag());
    }

    @Test
    public void weightsAndLevelsFollowUnitsAndPublishedRanges() {
        settings.setWeightUnit(3);
        // 70 kg ≈ 154.32 lb, and 11 st is 154 lb, leaving 0.32 lb. The CF scale shows two
        // decimals, while Energy Scale shows one.
        assertEquals("11st 0.32lb", ScaleDataHelper.formatWeightForScale(settings, 70, "CF"));
        assertEquals("11st 0.3lb", ScaleDataHelper.formatWeightForScale(settings, 70, "Energy Scale"));
        settings.setWeightUnit(1);
        assertEquals("154.3lb", ScaleDataHelper.formatWeightForScale(settings, 70, "Energy Scale"));

        String normal = context.getString(R.string.level_normal);
        String high = context.getString(R.string.level_high);
        // Each pair sits on either side of a threshold. BMI 25 is overweight, and for sex 1 at age
        // 35 fat turns high at 20. For sex 0 at age 65, 41.9 is still high and 42 is obese.
        assertEquals(normal, BodyIndexEvaluator.bmiLevel(context, 24.9));
        assertEquals(context.getString(R.string.level_overweight), BodyIndexEvaluator.bmiLevel(context, 25));
        assertEquals(normal, BodyIndexEvaluator.fatLevel(context, 1, 35, 19.9));
        assertEquals(high, BodyIndexEvaluator.fatLevel(context, 1, 35, 20));
        assertEquals(high, BodyIndexEvaluator.fatLevel(context, 0, 65, 41.9));
        assertEquals(context.getString(R.string.level_obese), BodyIndexEvaluator.fatLevel(context, 0, 65, 42));
    }
}
