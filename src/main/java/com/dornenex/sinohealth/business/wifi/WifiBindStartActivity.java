/*
 * Shows the shared opened-screen layout titled with the Wi-Fi bind start string; it loads no data
 * and sets no listeners.
 */
package com.dornenex.sinohealth.business.wifi;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

public class WifiBindStartActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    /**
     * Only the title string differs from the sibling status screens.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.wifi_bind_start_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
