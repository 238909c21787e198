/*
 * Tests BaseActivity's setup order, its confirmation dialog and its permission callbacks through a
 * minimal subclass, and tests the activity stack that AppSessionManager keeps during the bind
 * flow. Screen appends a tag to calls from each hook, so the test can read the order in which the
 * base class ran them. The second test sets up two real bind screens, records a manual weight on
 * the top one and checks that both finish and leave the stack.
 */
package com.dornenex.sinohealth.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.ui.activity.BindNewDeviceActivity;
import com.dornenex.sinohealth.ui.activity.BindingDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSessionManager;
import unnamed.AppSettings;

/**
 * Robolectric provides activities, dialogs, permissions and the main looper without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // This layout contains tvHint, which initData looks up.
            return R.layout.dialog_net_loading;
        }

        @Override
        public void initData() {
            // "data:true" shows that the layout was already set when initData ran.
            calls.add("data:" + (findViewById(R.id.tvHint) != null));
        }

        @Override
        public void initView() {
            calls.add("view");
        }

        @Override
        public void initEvent() {
            calls.add("event");
        }

        @Override
        public void havePermissionCallBack(String permissions) {
            calls.add("have:" + permissions);
        }

        @Override
        public void noHavePermissionCallBack(String permissions) {
            calls.add("no:" + permissions);
        }
    }

    @Test
    public void setsUpInOrderAndAnswersDialogAndPermission() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Each setup hook ran exactly once, in the order data, view, event.
        assertEquals("[data:true, view, event]", screen.calls.toString());
        // The screen's settingManager is the AppSettings singleton itself.
        assertSame(AppSettings.getInstance(), screen.settingManager);

        final List<Boolean> answers = new ArrayList<>();
        screen.showDialog("Unbind?", (dialog, confirm) -> {
            answers.add(confirm);
            dialog.dismiss();
        });
        // commonDialog is the dialog that showDialog just opened.
        Dialog dialog = screen.commonDialog;
        assertEquals("Unbind?", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Tapping confirm passes true to the callback, and the callback itself dismisses the
        // dialog.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("[true]", answers.toString());
        assertFalse(dialog.isShowing());

        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        // calls already holds the three setup entries, so index 3 is the answer to the denied
        // request and index 4 the answer to the check made after the grant.
        screen.checkPermission();
        screen.onRequestPermissionsResult(BaseActivity.REQUEST_CODE_PERMISSION, new String[]{location},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(location);
        screen.checkPermission();
        assertEquals("no:" + location, screen.calls.get(3));
        assertEquals("have:" + location, screen.calls.get(4));
    }

    /** A manual record on the bind screen closes it and the device list under it. */
    @Test
    public void sessionStackFinishesTheScreensBeneath() {
        // Bluetooth is enabled and the first-login flag is cleared before either bind screen is
        // set up.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSettings.getInstance().setFirstLogin(false);
        BindingDeviceActivity list = Robolectric.buildActivity(BindingDeviceActivity.class).setup().get();
        BindNewDeviceActivity bind = Robolectric.buildActivity(BindNewDeviceActivity.class).setup().get();
        AppSessionManager sessions = AppSessionManager.getInstance();
        // Both activities are tracked once created, and the later one is on top.
        assertSame(bind, sessions.getTopActivity());
        assertTrue(sessions.hasActivity(BindingDeviceActivity.class));

        bind.findViewById(R.id.bind_device_id_manual_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manual-record click starts an activity for a result; its intent is then answered
        // with 65.0 under the editor's weight extra.
        Intent editor = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertNotNull(editor);
        shadowOf(bind).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 65.0));

        // A RESULT_OK answer finishes the bind screen and the device list beneath it, and takes
        // the list off the stack.
        assertTrue(bind.isFinishing());
        assertTrue(list.isFinishing());
        assertFalse(sessions.hasActivity(BindingDeviceActivity.class));
        // clearAll empties the stack, which leaves no top activity.
        sessions.clearAll();
        assertEquals(null, sessions.getTopActivity());
    }
}
