package com.dornenex.sinohealth.report;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

import unnamed.ScaleDataHelper;

/**
 * E-mail report screen: its button hands the latest record's report text to the share action.
 */
public class ReportActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_report_send).setOnClickListener(v -> ScaleDataHelper.exportBodyFatReport(this, settingManager));
    }
}
