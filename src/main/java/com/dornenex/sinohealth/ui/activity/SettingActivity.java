package com.dornenex.sinohealth.ui.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Settings screen: shows its title.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.setting);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
