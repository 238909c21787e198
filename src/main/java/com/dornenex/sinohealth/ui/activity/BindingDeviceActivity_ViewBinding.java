/*
 * Fills BindingDeviceActivity's view fields from the source layout and sends clicks on the back
 * icon and the add-device button to onViewClicked, the method those two ids are listed for. Each
 * required id is looked up in source and cast to its field's type, and a missing view fails with
 * the quoted description. The two clickable views are also kept here so that unbind can detach
 * their listeners. unbind nulls the activity's fields, works only once and throws
 * IllegalStateException if called again.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindingDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as already cleared.
     */
    public BindingDeviceActivity activity;
    /**
     * This field and the next keep the two clickable views, so their listeners can still be
     * removed after the activity's fields are nulled.
     */
    public View viewIvLeft;
    public View viewTvAddDevice;

    @UiThread
    public BindingDeviceActivity_ViewBinding(final BindingDeviceActivity activity, View source) {
        this.activity = activity;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // Debounced, so rapid repeat taps do not reach onViewClicked; both clickable views share
        // that method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // These five views are only assigned to fields; they get no click handling.
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        activity.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_device, "field 'tvAddDevice' and method 'onViewClicked'");
        activity.tvAddDevice = Utils.castView(view, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
        viewTvAddDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.rcvBinding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcvBinding'", RecyclerView.class);
        activity.srlBinding = Utils.findRequiredViewAsType(source, R.id.srl_binding, "field 'srlBinding'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingDeviceActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call fails at the check above.
        this.activity = null;

        activity.iv_Left = null;
        activity.tvTitle = null;
        activity.ivTitleShare = null;
        activity.layoutTitle = null;
        activity.tvAddDevice = null;
        activity.rcvBinding = null;
        activity.srlBinding = null;

        // Uses the references saved on this object, because the activity's own fields were nulled
        // just above.
        viewIvLeft.setOnClickListener(null);
        this.viewIvLeft = null;
        viewTvAddDevice.setOnClickListener(null);
        this.viewTvAddDevice = null;

    }
}
