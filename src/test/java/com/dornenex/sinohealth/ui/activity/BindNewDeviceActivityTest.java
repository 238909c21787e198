package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.entity.BodyFat;
import com.dornenex.sinohealth.entity.DeviceInfo;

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

import unnamed.AppSettings;
import unnamed.BleScaleClient;
import unnamed.DeviceSession;
import unnamed.NationalEnergyDbManager;

/** Binding a scale, driven by the stand-in scale. */
@RunWith(RobolectricTestRunner.class)
public class BindNewDeviceActivityTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";
    private ActivityController<BindNewDeviceActivity> controller;
    private BindNewDeviceActivity activity;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSettings settings = AppSettings.getInstance();
        settings.setUid("u1");
        settings.setHeight(170);
        settings.setAge(35);
        settings.setSex(0);
        settings.setFirstLogin(false);
        settings.setLoginStatus(false);
        controller = Robolectric.buildActivity(BindNewDeviceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        BleScaleClient.scaleInRange(null);
    }

    private static BodyFat record(double weightKg) {
        for (BodyFat bodyFat : NationalEnergyDbManager.loadBodyFatsByUid("u1")) {
            if (Math.abs(bodyFat.getWeightKg() - weightKg) < 0.01) {
                return bodyFat;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundScaleIsSavedWithItsReading() {
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        BleScaleClient.showWeight(64.8);
        assertTrue(activity.tvScanContext.getText().toString().contains("64.8"));
        BleScaleClient.lockReading(65.0, 480, 0, true);

        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_confirm);
        DeviceInfo device = NationalEnergyDbManager.getDeviceInfoByAddress(ADDRESS);
        assertNotNull(device);
        assertEquals("Energy Scale", device.getName());
        BodyFat saved = record(65.0);
        assertNotNull(saved);
        assertTrue(saved.getFat() > 0);
    }

    @Test
    public void countdownEndsInNoDeviceDialogAndRetryScansAgain() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noFindDevice),
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("30s", activity.customCountDownView.getText().toString());
        BleScaleClient.scaleInRange(new DeviceSession("Energy Scale", ADDRESS, "Energy Scale", 0));
        BleScaleClient.showWeight(66.2);
        assertTrue(activity.tvScanContext.getText().toString().contains("66.2"));
    }

    @Test
    public void manualWeightInPoundsIsStoredInKg() {
        AppSettings.getInstance().setWeightUnit(1);
        activity.mManualRecordView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WeightEditDialogActivity.class.getName(), request.getComponent().getClassName());

        WeightEditDialogActivity editor = Robolectric.buildActivity(WeightEditDialogActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.et_weight)).setText("143.3");
        editor.findViewById(R.id.tv_weight_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertNotNull(record(65.0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyManualWeightIsRefused() {
        WeightEditDialogActivity editor = Robolectric.buildActivity(WeightEditDialogActivity.class).setup().get();
        editor.findViewById(R.id.tv_weight_save).performClick();
        assertEquals(activity.getString(R.string.weight_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
