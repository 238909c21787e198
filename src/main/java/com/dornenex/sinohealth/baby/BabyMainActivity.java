/*
 * Baby weighing screen on the shared activity_opened_screen layout; initView sets the title from
 * the baby_hold_title string, and the data and event steps are empty.
 */
package com.dornenex.sinohealth.baby;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Baby weighing screen: shows its title.
 */
public class BabyMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.baby_hold_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
