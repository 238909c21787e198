package com.dornenex.sinohealth.business.wifi;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Wi-Fi configuration screen: shows its title.
 */
public class WifiConfigActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.config_wifi);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
