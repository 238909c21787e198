/*
 * Robolectric tests that reach the home layout editor the way a person would: MainActivity, then
 * its left icon to SettingActivity, then the home layout entry. Each test seeds user "u1" with one
 * measurement, so the home list has items to reorder. Tests act on editor rows, then read the
 * editor's bodyItems for order and tags, where tag 0 means shown and 1 means hidden. The save tab
 * persists the layout. homeNames then pauses and resumes MainActivity to read what its home
 * fragment shows.
 */
package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.BodyItem;
import com.dornenex.sinohealth.entity.MainInterfaceItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.NationalEnergyDbManager;

/** The home layout editor, opened from Settings: hide, show, drag, save; the home screen follows the saved layout. */
@RunWith(RobolectricTestRunner.class)
public class MainInterfaceEditActivityTest {

    AppSettings settings;
    MainInterfaceEditActivity editor;
    /**
     * Kept as a controller, not just the activity, so homeNames can drive pause and resume on it.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setMainUserId("u1");
        settings.setHeight(168);
        settings.setAge(30);
        // One stored record with an impedance gives the home screen a measurement to list items
        // for.
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        bodyFat.setInfoId("i1");
        bodyFat.setTimeStamp(1700000000000L);
        bodyFat.setWeightKg(60);
        bodyFat.setImpedance(500);
        bodyFat.setHeight(168);
        bodyFat.setAge(30);
        bodyFat.setFlag(1);
        NationalEnergyDbManager.saveBodyFat(bodyFat);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().iv_Left.performClick();
        // Robolectric does not launch started activities, so the Intent that the click queued is
        // taken from the shadow and used to build SettingActivity by hand; the editor is reached
        // the same way below.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tv_setting_home_layout).performClick();
        editor = Robolectric.buildActivity(MainInterfaceEditActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared across the tests in one process, so subscribers left
        // registered would still receive events posted by later tests.
        EventBus.getDefault().unregister(main.get());
        EventBus.getDefault().unregister(main.get().homeFragment);
    }

    static void idle() {
        // Runs queued main-looper work and moves the clock a second ahead, so delayed posts such
        // as item animations also finish before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    View row(int position) {
        // RecyclerView binds only rows on screen, so the row is scrolled in first; otherwise
        // findViewHolderForAdapterPosition can return null.
        editor.rcv_binding.scrollToPosition(position);
        idle();
        return editor.rcv_binding.findViewHolderForAdapterPosition(position).itemView;
    }

    int indexOf(int nameRes) {
        for (int i = 0; i < editor.bodyItems.size(); i++) {
            // Rows are matched by their displayed string, so lookups follow the current locale; a
            // name not present gives -1.
            if (editor.bodyItems.get(i).getName().equals(editor.getString(nameRes))) return i;
        }
        return -1;
    }

    List<String> homeNames() {
        // The pause and resume cycle sends MainActivity through its resume callbacks, and the list
        // read below is taken after that.
        main.pause().resume();
        idle();
        List<String> names = new ArrayList<>();
        for (Object item : main.get().homeFragment.bodyFatAdapter.list) names.add(((BodyItem) item).getName());
        return names;
    }

    void touch(int action, long downTime, float x, float y) {
        // Every event of one gesture carries the same downTime, so the RecyclerView treats them as
        // one touch sequence.
        editor.rcv_binding.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    @Test
    public void hideShowAndSaveReachTheHomeScreen() {
        int bmi = indexOf(R.string.bmi);
        row(bmi).findViewById(R.id.iv_reduce).performClick();
        idle();
        int last = editor.bodyItems.size() - 1;
        assertEquals(last, indexOf(R.string.bmi));
        assertEquals(1, editor.bodyItems.get(last).getTag());
        // A hidden row moves to the end of the list and switches from its remove icon to its add
        // icon.
        assertEquals(View.VISIBLE, row(last).findViewById(R.id.iv_add).getVisibility());

        int fat = indexOf(R.string.bodyFat);
        row(fat).findViewById(R.id.iv_reduce).performClick();
        idle();
        // Two rows are hidden at this point, so showing BMI again must place it above the hidden
        // rows rather than back at its old index.
        row(indexOf(R.string.bmi)).findViewById(R.id.iv_add).performClick();
        idle();
        // a shown row goes just above the "not shown" divider
        assertEquals(21, editor.bodyItems.get(indexOf(R.string.bmi) + 1).getId());
        assertEquals(0, editor.bodyItems.get(indexOf(R.string.bmi)).getTag());

        editor.tv_tab_et.performClick();
        // Saving finishes the editor at once.
        assertTrue(editor.isFinishing());
        List<String> names = homeNames();
        assertTrue(names.contains(editor.getString(R.string.bmi)));
        assertFalse(names.contains(editor.getString(R.string.bodyFat)));
        assertEquals(editor.getString(R.string.weight), names.get(0));
    }

    /** Long-presses the row at this position, moves it down by quarter rows and lets go there. */
    View drag(int position, int quarterRows) {
        View view = row(position);
        float x = view.getWidth() / 2f;
        // getTop is relative to the RecyclerView, so y is the row's centre in the coordinates that
        // dispatchTouchEvent expects.
        float y = view.getTop() + view.getHeight() / 2f;
        int height = view.getHeight();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        // Waiting past the long-press timeout lets the long press fire, and the picked row turns
        // light grey.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(Color.LTGRAY, ((ColorDrawable) view.getBackground()).getColor());
        for (int step = 1; step <= quarterRows; step++) {
            // Each step adds a quarter row; with a 100 px row and quarterRows 6 the finger moves
            // 25, 50 and so on up to 150 px, one and a half rows.
            touch(MotionEvent.ACTION_MOVE, down, x, y + step * height / 4f);
        }
        touch(MotionEvent.ACTION_UP, down, x, y + quarterRows * height / 4f);
        return view;
    }

    @Test
    public void longPressDragsARowToANewPlace() {
        // One and a half rows down moves weight from index 0 to index 1, still shown.
        drag(0, 6);

        assertEquals(editor.getString(R.string.weight), editor.bodyItems.get(1).getName());
        assertEquals(0, editor.bodyItems.get(1).getTag());
        editor.tv_tab_et.performClick();
        // The layout is stored under "obj_" plus the uid; id 1 now comes before id 0.
        List<MainInterfaceItem> saved = settings.loadList("obj_u1", MainInterfaceItem[].class);
        assertEquals(1, saved.get(0).getId());
        assertEquals(0, saved.get(1).getId());
        List<String> names = homeNames();
        assertEquals(editor.getString(R.string.bmi), names.get(0));
        assertEquals(editor.getString(R.string.weight), names.get(1));
    }

    @Test
    public void aRowLongPressedAndReleasedInPlaceAfterADragKeepsTheSplit() {
        // Hiding the top row again and again leaves exactly two shown rows above the divider.
        while (indexOf(R.string.Not_shown) > 2) {
            row(0).findViewById(R.id.iv_reduce).performClick();
            idle();
        }
        drag(0, 6);
        // hiding the top row moves the divider up to where the drag ended
        row(0).findViewById(R.id.iv_reduce).performClick();
        idle();
        assertEquals(1, indexOf(R.string.Not_shown));

        // A long press on the row just below the divider, released without moving, must not change
        // any tag; the divider and the row under it both stay at tag 1.
        drag(2, 0);
        assertEquals(1, indexOf(R.string.Not_shown));
        assertEquals(1, editor.bodyItems.get(1).getTag());
        assertEquals(1, editor.bodyItems.get(2).getTag());
    }
}
