/*
 * Checks that lists saved through AppSettings load back, that saving an empty list makes the key
 * read as null, and that the home layout editor writes its list under "obj_" plus the main user
 * id. The second test sets a current uid that differs from the main user id, so the key the editor
 * used can be seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.dornenex.sinohealth.ui.activity.MainInterfaceEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void savedListComesBackAndAnEmptyListRemovesIt() {
        AppSettings settings = AppSettings.getInstance();
        MainInterfaceItem weight = new MainInterfaceItem();
        weight.setId(3);
        weight.setTag(1);
        settings.saveList("obj_m1", Arrays.asList(weight));

        List<MainInterfaceItem> loaded = settings.loadList("obj_m1", MainInterfaceItem[].class);
        assertEquals(1, loaded.size());
        assertEquals(3, loaded.get(0).getId());
        assertEquals(1, loaded.get(0).getTag());
        // The loaded list must accept add, so loadList returns a growable list rather than a
        // fixed-size one.
        loaded.add(new MainInterfaceItem());

        settings.saveList("obj_m1", new ArrayList<MainInterfaceItem>());
        // An empty list is not stored as empty: the key is removed, so loading returns null.
        assertNull(settings.loadList("obj_m1", MainInterfaceItem[].class));
    }

    /** The editor saves the layout under the key HomeFragment reads: "obj_" + main user id. */
    @Test
    public void layoutEditorSavesUnderTheMainUserKey() {
        AppSettings settings = AppSettings.getInstance();
        // The uid and the main user id differ on purpose; only the key built from the main id may
        // be written.
        settings.setUid("child");
        settings.setMainUserId("main");
        MainInterfaceEditActivity editor = Robolectric.buildActivity(MainInterfaceEditActivity.class).setup().get();

        editor.findViewById(R.id.tv_tab_et).performClick();
        // Runs the work the click posted to the main looper, so the save has finished before the
        // lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<MainInterfaceItem> saved = settings.loadList("obj_" + settings.getMainUserId(), MainInterfaceItem[].class);
        assertTrue(saved != null && saved.size() > 0);
        assertNull(settings.loadList("obj_child", MainInterfaceItem[].class));
        // After saving, the editor closes itself.
        assertTrue(editor.isFinishing());
    }
}
