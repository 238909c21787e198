/*
 * Reads the saved unit and the manual-weighing flag into the controls, then wires each control so
 * that every change is written straight back to settingManager. A unit change also posts
 * WEIGHT_UNIT_SWITCH for subscribers. The two text rows open the device-binding and home-layout
 * screens.
 */
package com.dornenex.sinohealth.ui.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the bound devices, the home layout, the weight unit (0 kg, 1 lb, 2 斤, 3 st, the
 * order of the radio buttons) and weighing by hand instead of on the scale.
 */
public class SettingActivity extends BaseActivity {

    public RadioGroup rgUnit;
    public CompoundButton swWeighByHand;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        rgUnit = findViewById(R.id.rg_setting_unit);
        // The saved unit is used as a child index, so the radio buttons must remain the group's
        // only children, in unit order. A stored 3 checks the fourth child.
        rgUnit.check(rgUnit.getChildAt(settingManager.getWeightUnit()).getId());
        swWeighByHand = findViewById(R.id.sw_setting_weigh_by_hand);
        swWeighByHand.setChecked(settingManager.isEditWeightOrUpperScale());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_setting_devices).setOnClickListener(v -> startActivity(new Intent(this, BindingDeviceActivity.class)));
        findViewById(R.id.tv_setting_home_layout).setOnClickListener(v -> startActivity(new Intent(this, MainInterfaceEditActivity.class)));
        rgUnit.setOnCheckedChangeListener((group, checkedId) -> {
            // Turns the checked id back into its position, the reverse of the lookup in initView;
            // checking the second button stores 1, which means lb.
            settingManager.setWeightUnit(group.indexOfChild(findViewById(checkedId)));
            EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
        });
        // Writes the flag on every toggle, with no event posted.
        swWeighByHand.setOnCheckedChangeListener((button, isChecked) -> settingManager.setEditWeightOrUpperScale(isChecked));
    }
}
