/*
 * Base for the app's activities. onCreate fixes the setup order, so subclasses only supply a
 * layout id and the three init steps, and may override needUseHttpReq and the two permission
 * callbacks. It holds at most one common dialog and one loading dialog; each replaces one that is
 * still open, and both are closed in onDestroy. The activity is registered with AppSessionManager
 * from onCreate until onDestroy. The location permission check ends, either at once or after the
 * system prompt, in one of the two callbacks.
 */
package com.dornenex.sinohealth.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dornenex.sinohealth.R;
import com.umeng.analytics.MobclickAgent;


import butterknife.ButterKnife;
import unnamed.AppSessionManager;
import unnamed.AppSettings;
import unnamed.DialogHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;

/**
 * Every screen: setContentView(getLayoutId()), ButterKnife binding, then initData, initView and
 * initEvent; the shared dialogs, analytics events and the location permission check.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Tags the location request, so onRequestPermissionsResult ignores answers to requests made
     * with other codes.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x101;

    public AppSettings settingManager;
    public Context context;
    public Dialog commonDialog;
    public Dialog progressDialog;
    /**
     * Runnables posted here run on the main thread, where views may be touched.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and settingManager are set before setContentView, so every init step can use
        // them.
        context = this;
        settingManager = AppSettings.getInstance(this);
        AppSessionManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding comes after setContentView because the annotated views must already be in the
        // layout; initData runs before initView.
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        // The request hook runs last, after the views are bound and set up, and is skipped
        // entirely when the network is unavailable.
        if (NetworkUtils.isNetworkAvailable(this)) {
            needUseHttpReq();
        }
    }

    /**
     * Called after the screen is set up when the network is available; screens that load from
     * the server at start override it.
     */
    public void needUseHttpReq() {
        Logger.debug(getClass().getSimpleName() + " needUseHttpReq()");
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed would leak their windows, so both
        // are closed before the activity leaves the session list.
        dismissDialog();
        closeLoadingDialog();
        AppSessionManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void clickEventCallBack(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void showDialog(String content, DialogHelper.OnDialogClickListener listener) {
        showDialog(null, content, getString(R.string.confirm), listener);
    }

    public void showDialog(String content, boolean cancelable, DialogHelper.OnDialogClickListener listener) {
        // Relies on the call above to have set commonDialog, so the flag applies to the dialog
        // just shown.
        showDialog(content, listener);
        commonDialog.setCancelable(cancelable);
    }

    /**
     * The shown dialog is kept in commonDialog; a dialog still open is replaced.
     */
    public void showDialog(String title, String content, String confirmText, DialogHelper.OnDialogClickListener listener) {
        dismissDialog();
        commonDialog = DialogHelper.create(this, title, content, getString(R.string.family_cancel), confirmText, listener);
        commonDialog.show();
    }

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * A loading dialog with the hint; back cancels it, a touch outside does not.
     */
    public void showLoadingDialog(String hint) {
        closeLoadingDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_net_loading, null);
        TextView tvHint = view.findViewById(R.id.tvHint);
        tvHint.setText(hint);
        // A null or empty hint hides the text view, so the dialog shows no text line.
        tvHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        progressDialog = new Dialog(this, R.style.dialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(view);
        progressDialog.show();
    }

    public void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The scan needs the location permission: havePermissionCallBack runs when it is granted,
     * otherwise it is asked for and the answer goes to havePermissionCallBack or
     * noHavePermissionCallBack.
     */
    public void checkPermission() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            // Already granted: the callback runs at once, with no prompt.
            havePermissionCallBack(permission);
        } else {
            // Otherwise the answer arrives later in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // Each permission in the answer gets exactly one callback, granted or denied, in the order
        // of the request.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                havePermissionCallBack(permissions[i]);
            } else {
                noHavePermissionCallBack(permissions[i]);
            }
        }
    }

    /**
     * The default only logs; override it to act on a grant.
     */
    public void havePermissionCallBack(String permissions) {
        Logger.debug(getClass().getSimpleName() + " permission granted: " + permissions);
    }

    public void noHavePermissionCallBack(String permissions) {
        Logger.debug(getClass().getSimpleName() + " permission denied: " + permissions);
    }
}
