/*
 * Connects the main screen's views to fields of a MainActivity and sends clicks from seven views
 * to its onViewClicked method. The constructor finds each view by id under the root view passed
 * in. It casts the view where the field has a concrete type, and it keeps clickable views here as
 * well. unbind sets every activity field the constructor assigned to null, removes the seven click
 * listeners and drops the activity. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  public MainActivity activity;

  /**
   * This and the six View fields below exist only so unbind can detach the listeners; for views
   * that also have an activity field, they refer to the same object.
   */
  public View tvScaleElectricHintView;

  public View ivLeftView;

  public View ivScaleView;

  public View ivTitleShareView;

  public View viewHalfView;

  public View llMenuSoofacyeView;

  public View llMenuNormalView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;
    activity.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    // asSetting is a plain View, so the lookup has no cast step; a missing id still throws with
    // this description in the message.
    activity.asSetting = Utils.findRequiredView(view, R.id.as_setting, "field 'asSetting'");
    // Clickable views with a field follow three steps: look up, cast into the activity field, then
    // keep the raw view here for unbind.
    View clickable = Utils.findRequiredView(view, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint' and method 'onViewClicked'");
    activity.tvScaleElectricHint = Utils.castView(clickable, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint'", TextView.class);
    this.tvScaleElectricHintView = clickable;
    // The anonymous listener captures the activity passed in, not this.activity, so clearing
    // this.activity alone would not release it.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    activity.homeContainer = Utils.findRequiredViewAsType(view, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
    // The three radio buttons and their group get no listener here, so their clicks never reach
    // onViewClicked through this binding.
    activity.rbHome = Utils.findRequiredViewAsType(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    activity.rbCurve = Utils.findRequiredViewAsType(view, R.id.rb_curve, "field 'rbCurve'", RadioButton.class);
    activity.rbPersonal = Utils.findRequiredViewAsType(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    activity.rgBt = Utils.findRequiredViewAsType(view, R.id.rg_bt, "field 'rgBt'", RadioGroup.class);
    clickable = Utils.findRequiredView(view, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    activity.iv_Left = Utils.castView(clickable, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    this.ivLeftView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    clickable = Utils.findRequiredView(view, R.id.iv_scale, "field 'ivScale' and method 'onViewClicked'");
    activity.ivScale = Utils.castView(clickable, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    this.ivScaleView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(view, R.id.iv_title_share, "field 'ivTitleShare' and method 'onViewClicked'");
    activity.ivTitleShare = Utils.castView(clickable, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    this.ivTitleShareView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    activity.proBar = Utils.findRequiredViewAsType(view, R.id.proBar, "field 'proBar'", ProgressBar.class);
    activity.ll_parent = Utils.findRequiredViewAsType(view, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // view and view_half are stored as plain Views, so no type check happens for either of them.
    activity.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
    clickable = Utils.findRequiredView(view, R.id.view_half, "field 'view_half' and method 'onViewClicked'");
    // view_half is clickable and has a field, but it needs no cast because the activity field is
    // itself a View.
    activity.view_half = clickable;
    this.viewHalfView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    activity.tv_soofacye_normal_data_type = Utils.findRequiredViewAsType(view, R.id.tv_soofacye_normal_data_type, "field 'tv_soofacye_normal_data_type'", TextView.class);
    activity.tv_soofacye_measure_success_title = Utils.findRequiredViewAsType(view, R.id.tv_soofacye_measure_success_title, "field 'tv_soofacye_measure_success_title'", TextView.class);
    // The two menu layouts have no activity field; only their listeners are attached, and these
    // references are the only ones kept.
    clickable = Utils.findRequiredView(view, R.id.ll_MenuSoofacye, "method 'onViewClicked'");
    this.llMenuSoofacyeView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(view, R.id.ll_MenuNormal, "method 'onViewClicked'");
    this.llMenuNormalView = clickable;
    // All seven listeners call the same handler, which must branch on the clicked view's id, for
    // example ll_MenuNormal versus ll_MenuSoofacye.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied before it is cleared, so the activity's fields can still be set to
    // null through the copy.
    MainActivity mainActivity = this.activity;
    if (mainActivity != null) {
      // Clearing this first means any later unbind call takes the throwing path below.
      this.activity = null;
      mainActivity.titleBar = null;
      mainActivity.asSetting = null;
      mainActivity.tvScaleElectricHint = null;
      mainActivity.homeContainer = null;
      mainActivity.rbHome = null;
      mainActivity.rbCurve = null;
      mainActivity.rbPersonal = null;
      mainActivity.rgBt = null;
      mainActivity.iv_Left = null;
      mainActivity.tvTitle = null;
      mainActivity.ivScale = null;
      mainActivity.ivTitleShare = null;
      mainActivity.proBar = null;
      mainActivity.ll_parent = null;
      mainActivity.view = null;
      mainActivity.view_half = null;
      mainActivity.tv_soofacye_normal_data_type = null;
      mainActivity.tv_soofacye_measure_success_title = null;
      // Listeners are set to null before each reference is dropped, because a listener left on a
      // view would keep the activity reachable through its capture.
      this.tvScaleElectricHintView.setOnClickListener(null);
      this.tvScaleElectricHintView = null;
      this.ivLeftView.setOnClickListener(null);
      this.ivLeftView = null;
      this.ivScaleView.setOnClickListener(null);
      this.ivScaleView = null;
      this.ivTitleShareView.setOnClickListener(null);
      this.ivTitleShareView = null;
      this.viewHalfView.setOnClickListener(null);
      this.viewHalfView = null;
      this.llMenuSoofacyeView.setOnClickListener(null);
      this.llMenuSoofacyeView = null;
      this.llMenuNormalView.setOnClickListener(null);
      this.llMenuNormalView = null;
      return;
    } 
    // Only a repeated unbind gets here, because the constructor always stores a non-null activity.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
