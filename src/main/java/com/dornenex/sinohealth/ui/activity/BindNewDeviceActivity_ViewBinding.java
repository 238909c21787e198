/*
 * Fills BindNewDeviceActivity's view fields from the source layout and sends clicks on three of
 * those views to the activity's onClicked. The constructor looks up each required id in source and
 * casts it to the field's type; a missing view or a wrong type makes ButterKnife's Utils fail with
 * the quoted description. The three clickable views are also kept on this object so that unbind
 * can remove their listeners. unbind may run only once: it nulls the activity's fields and
 * detaches the listeners, and a second call throws IllegalStateException.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.view.CircleTextProgressbar;

public class BindNewDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    public BindNewDeviceActivity activity;
    /**
     * This field and the next two keep only the views that got click listeners, so unbind can
     * clear those listeners after the activity fields are already null.
     */
    public View viewIvLeft;
    public View viewTvTabEt;
    public View viewManualRecord;

    @UiThread
    public BindNewDeviceActivity_ViewBinding(final BindNewDeviceActivity activity, View source) {
        this.activity = activity;

        // Reused for each clickable view, so each one's reference has to be copied into its own
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClicked'");
        activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClicked; all three
        // clickable views call that same method, which tells them apart by the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onClicked'");
        activity.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
        viewTvTabEt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });
        // These five views are only assigned to fields; they get no click handling here.
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        activity.ivScanAnim = Utils.findRequiredViewAsType(source, R.id.iv_scan_anime, "field 'ivScanAnim'", ImageView.class);
        activity.tvScanContext = Utils.findRequiredViewAsType(source, R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
        activity.customCountDownView = Utils.findRequiredViewAsType(source, R.id.customCountDownView, "field 'customCountDownView'", CircleTextProgressbar.class);
        view = Utils.findRequiredView(source, R.id.bind_device_id_manual_record, "field 'mManualRecordView' and method 'onClicked'");
        activity.mManualRecordView = Utils.castView(view, R.id.bind_device_id_manual_record, "field 'mManualRecordView'", FrameLayout.class);
        viewManualRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindNewDeviceActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any further unbind call hits the check above.
        this.activity = null;

        activity.iv_Left = null;
        activity.tv_tab_et = null;
        activity.tvTitle = null;
        activity.ivTitleShare = null;
        activity.ivScanAnim = null;
        activity.tvScanContext = null;
        activity.customCountDownView = null;
        activity.mManualRecordView = null;

        // Uses this object's own saved references, because the matching activity fields were set
        // to null just above.
        viewIvLeft.setOnClickListener(null);
        this.viewIvLeft = null;
        viewTvTabEt.setOnClickListener(null);
        this.viewTvTabEt = null;
        viewManualRecord.setOnClickListener(null);
        this.viewManualRecord = null;

    }
}
