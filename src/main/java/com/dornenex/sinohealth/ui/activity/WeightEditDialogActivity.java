/*
 * The unit label comes from the saved unit. Save parses the entry, rejects anything not above
 * zero, converts it to kg with toKg and returns it. "Weigh on the scale" finishes with result code
 * 1, and Cancel finishes without setting a result, which Android reports as RESULT_CANCELED.
 */
package com.dornenex.sinohealth.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

import unnamed.NumberUtils;
import unnamed.ScaleDataHelper;

/**
 * Manual weight, typed in the user's unit. Saving returns it in kg under
 * "KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE" with RESULT_OK; "weigh on the scale" returns result code 1.
 */
public class WeightEditDialogActivity extends BaseActivity {
    public static final int RESULT_WEIGH_ON_SCALE = 1;

    public EditText etWeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_edit_dialog;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        etWeight = findViewById(R.id.et_weight);
        ((TextView) findViewById(R.id.tv_weight_unit)).setText(ScaleDataHelper.getWeightUnit(settingManager));
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_weight_save).setOnClickListener(this::onSave);
        findViewById(R.id.tv_weigh_on_scale).setOnClickListener(v -> {
            setResult(RESULT_WEIGH_ON_SCALE);
            finish();
        });
        findViewById(R.id.tv_weight_cancel).setOnClickListener(v -> finish());
    }

    private void onSave(View v) {
        double value;
        try {
            // A comma is accepted as the decimal mark, so "72,5" parses as 72.5. Empty or
            // unparsable text falls through to 0.
            value = Double.parseDouble(etWeight.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Zero from the catch above is rejected here together with negative entries.
        if (value <= 0) {
            Toast.makeText(this, R.string.weight_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", toKg(value, settingManager.getWeightUnit()));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Unit codes: 0 kg, 1 lb, 2 斤 (half a kg), 3 st. */
    private static double toKg(double value, int unit) {
        switch (unit) {
            case 1:
                // Divides by NumberUtils.KG_TO_LB, which therefore has to be the number of lb in
                // one kg.
                return value / NumberUtils.KG_TO_LB;
            case 2:
                // Two 斤 make a kg, so 140 斤 gives 70 kg.
                return value / 2;
            case 3:
                // One stone is 14 lb, so 11 st becomes 154 lb and then 154 / KG_TO_LB kg.
                return value * 14 / NumberUtils.KG_TO_LB;
            default:
                // Unit 0, and any code outside 1 to 3, returns the value unchanged.
                return value;
        }
    }
}
