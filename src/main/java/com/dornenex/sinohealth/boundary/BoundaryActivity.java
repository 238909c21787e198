/*
 * Body measurements screen on the shared activity_opened_screen layout; initView sets the title
 * from boundary_record_title, and initData and initEvent do nothing.
 */
package com.dornenex.sinohealth.boundary;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Body measurements screen: shows its title.
 */
public class BoundaryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.boundary_record_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
