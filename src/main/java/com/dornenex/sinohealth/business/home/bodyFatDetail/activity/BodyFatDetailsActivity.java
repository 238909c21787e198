package com.dornenex.sinohealth.business.home.bodyFatDetail.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * Body data details screen: shows the name of the item that was tapped on the home screen.
 */
public class BodyFatDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("body_fat_current"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
