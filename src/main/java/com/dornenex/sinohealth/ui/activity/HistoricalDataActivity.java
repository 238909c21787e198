/*
 * A screen that loads the shared opened-screen layout and sets its title to the history text. It
 * has no data or events of its own.
 */
package com.dornenex.sinohealth.ui.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * History screen: shows its title.
 */
public class HistoricalDataActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Uses the same layout as the family, register and device-type screens; only the title
        // differs.
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.history_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
