/*
 * Base for the app's fragments. onAttach stores the context and AppSettings, onCreateView inflates
 * and binds the layout, and onViewCreated runs initData, initView and initEvent in that order, so
 * subclasses may call getView() in the init steps.
 */
package com.dornenex.sinohealth.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import butterknife.ButterKnife;
import unnamed.AppSettings;

/**
 * Every fragment: inflates getLayoutId(), binds ButterKnife, then initData, initView and initEvent.
 */
public abstract class BaseFragment extends Fragment {

    public AppSettings settingManager;
    public Context context;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here so that settingManager and the analytics calls below are ready before the
        // view is built; both stay null until the fragment is attached.
        this.context = context;
        settingManager = AppSettings.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    public void clickEventCallBack(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void clickEventCallBack(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
