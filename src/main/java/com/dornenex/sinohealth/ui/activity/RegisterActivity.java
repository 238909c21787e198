/*
 * A screen that reuses the opened-screen layout. Its title is "forgot password" when the intent's
 * PARAMS_REPAIR_PASSWORD extra is true, and "register" otherwise, including when the extra is
 * absent.
 */
package com.dornenex.sinohealth.ui.activity;

import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_opened_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getBooleanExtra("PARAMS_REPAIR_PASSWORD", false) ? R.string.forgot_password : R.string.register);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
