package com.dornenex.sinohealth.report;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * E-mail report screen: shows its title.
 */
public class ReportActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.email_report);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
