/*
 * A screen that loads the shared opened-screen layout and sets its title to the family text. It
 * has no data or events of its own.
 */
package com.dornenex.sinohealth.ui.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Family members screen: shows its title.
 */
public class FamilyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Uses the same layout as the history, register and device-type screens; only the title
        // differs.
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.family_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
