package com.dornenex.sinohealth.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseFragment;
import com.dornenex.sinohealth.ui.activity.LoginActivity;

/**
 * The Me tab: the signed-in user's name and log out, or log in when nobody is signed in. Both
 * open the login screen with the flag that brings it back to the home tab.
 */
public class PersonalFragment extends BaseFragment {

    public TextView tvName;
    public TextView tvLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tvName = getView().findViewById(R.id.tv_personal_name);
        tvLogin = getView().findViewById(R.id.tv_personal_login);
        showAccount();
    }

    @Override
    public void initEvent() {
        tvLogin.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            if (settingManager.isLoginStatus()) {
                settingManager.reset();
                intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
            } else {
                intent.putExtra("PERSON_LOGIN_TO_MAIN", 1);
            }
            startActivity(intent);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAccount();
        }
    }

    private void showAccount() {
        boolean isLoginStatus = settingManager.isLoginStatus();
        tvName.setText(isLoginStatus ? settingManager.getUsername() : "");
        tvLogin.setText(isLoginStatus ? R.string.logout : R.string.login);
    }
}
