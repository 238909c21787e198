/*
 * Checks RemoteSwitchManager against the settings in the shared preferences file. setUp empties
 * that file and the EventUploader singleton's event list, so each test starts from nothing. The
 * first test stores a switch string with the uc and wp flags and expects isBlocked to be true. It
 * then waits for the uploader's report, checks its fields, and expects the same answer after the
 * string changes. The second test calls shouldBlock directly while turning the uc and ud flags off
 * one after the other.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchManagerTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SdkConfig.PREFS, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        // The singleton keeps its events across tests, so a report left from an earlier test would
        // otherwise be read as events.get(0).
        EventUploader.getInstance().events.clear();
    }

    @Test
    public void switchIsEvaluatedFromSettingsAndReported() throws Exception {
        // position 0 is off and the group "a" (positions 1 and 3) has wp off: nothing enables the switch
        prefs.edit().putString("switch_config", "1a0a").putBoolean("uc", false).putBoolean("wp", false).commit();
        RemoteSwitchManager manager = new RemoteSwitchManager();
        assertTrue(manager.isBlocked());

        EventUploader uploader = EventUploader.getInstance();
        synchronized (uploader) {
            // Testing for emptiness while holding the uploader's monitor skips the wait when the
            // report is already there. wait gives up after 5000 ms without throwing, and an empty
            // list then fails at get(0).
            if (uploader.events.isEmpty()) uploader.wait(5000);
        }
        Map<String, Object> event = uploader.events.get(0);
        assertEquals("ECMT", event.get("type"));
        Map<?, ?> data = (Map<?, ?>) event.get("data");
        // The expected values box to Integer, so these pass only if the report stores Integer
        // values.
        assertEquals(1, data.get("clear"));
        assertEquals(0, data.get("uc"));
        assertEquals(1, data.get("ud"));
        assertEquals(0, data.get("wp"));

        // within the check interval the switch string is not read again
        prefs.edit().putString("switch_config", "").commit();
        assertTrue(manager.isBlocked());
    }

    @Test
    public void shouldBlockRules() {
        RemoteSwitchManager manager = new RemoteSwitchManager();
        assertTrue(manager.shouldBlock(""));
        assertFalse(manager.shouldBlock("0000"));
        prefs.edit().putBoolean("uc", false).commit();
        assertFalse(manager.shouldBlock("1"));
        assertTrue(manager.shouldBlock("1a0a"));
        assertTrue(manager.shouldBlock("0000001")); // positions above 5 count as enabled
        prefs.edit().putBoolean("ud", false).commit();
        assertFalse(manager.shouldBlock("1a0a"));
        assertTrue(manager.shouldBlock("1a0ab"));
    }
}
