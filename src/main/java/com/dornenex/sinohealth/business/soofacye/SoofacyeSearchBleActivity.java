/*
 * Shows the shared opened-screen layout with the Soofacye search title; it loads no data and sets
 * no listeners.
 */
package com.dornenex.sinohealth.business.soofacye;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

/**
 * BM scale search screen: shows its title.
 */
public class SoofacyeSearchBleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    /**
     * The cast requires tv_title in this layout to be a TextView.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.soofacye_search_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
