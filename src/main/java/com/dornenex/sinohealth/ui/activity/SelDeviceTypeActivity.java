/*
 * A screen that loads the shared opened-screen layout and sets its title to the device-type text.
 * It has no data or events of its own.
 */
package com.dornenex.sinohealth.ui.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

public class SelDeviceTypeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sel_device_type_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
