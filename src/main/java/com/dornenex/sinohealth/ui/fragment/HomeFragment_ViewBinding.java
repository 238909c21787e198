/*
 * The constructor looks up each required view in source, checks its type, and stores it in the
 * matching HomeFragment field. For four views it also keeps the view and sets a debouncing click
 * listener that forwards to target.onViewClicked. unbind undoes all of this by clearing target,
 * nulling every bound field on the fragment, detaching the four listeners and dropping the kept
 * views. The calls must go constructor first, then unbind once; a second unbind throws
 * IllegalStateException.
 */
package com.dornenex.sinohealth.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the home screen's views to HomeFragment fields; the avatar, settings, e-mail and
 * edit-weight views report to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public HomeFragment target;

  /**
   * Kept so unbind can remove the listener; the fragment's ivIcon field refers to the same view.
   */
  public View ivIconView;

  public View button2View;

  public View buttonEmailView;

  public View imageView5View;

  /**
   * Must run on the main thread, since it touches views and sets listeners.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
    // If the id is missing, the description string goes into the exception message, naming both
    // the field and the click method.
    View clickable = Utils.findRequiredView(source, R.id.button2, "field 'home_setting' and method 'onViewClicked'");
    // castView checks the type, so a view under this id that is not a Button fails here and not
    // later in the fragment.
    target.home_setting = Utils.castView(clickable, R.id.button2, "field 'home_setting'", Button.class);
    this.button2View = clickable;
    // The debouncing listener ignores a click that comes too soon after one it handled, so a quick
    // double tap reaches onViewClicked once.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            // Each of the four views passes itself, so the one shared handler can tell them apart.
            target.onViewClicked(clickedView);
          }
        });
    target.tvWeightKg = Utils.findRequiredViewAsType(source, R.id.tv_weight_kg, "field 'tvWeightKg'", TextView.class);
    target.tvWUnit = Utils.findRequiredViewAsType(source, R.id.tvWUnit, "field 'tvWUnit'", TextView.class);
    target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_targetWeight, "field 'tvTargetWeight'", TextView.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvBaiFengBi = Utils.findRequiredViewAsType(source, R.id.tv_BaiFengBi, "field 'tvBaiFengBi'", TextView.class);
    target.constraintLayout_bmi = Utils.findRequiredViewAsType(source, R.id.constraintLayout_bmi, "field 'constraintLayout_bmi'", ConstraintLayout.class);
    target.constraintLayout_fat = Utils.findRequiredViewAsType(source, R.id.constraintLayout_fat, "field 'constraintLayout_fat'", ConstraintLayout.class);
    target.constraintLayout_muscle = Utils.findRequiredViewAsType(source, R.id.constraintLayout_muscle, "field 'constraintLayout_muscle'", ConstraintLayout.class);
    clickable = Utils.findRequiredView(source, R.id.button_email, "field 'buttonEmail' and method 'onViewClicked'");
    target.buttonEmail = Utils.castView(clickable, R.id.button_email, "field 'buttonEmail'", Button.class);
    this.buttonEmailView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(clickable, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    this.ivIconView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
    // The fragment has no field for this view, so imageView5View is its only handle and is needed
    // in unbind to remove the listener.
    clickable = Utils.findRequiredView(source, R.id.imageView5, "method 'onViewClicked'");
    this.imageView5View = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind or one after a failed construction; the message names the
    // reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer reaches the fragment even if a later
    // step throws.
    this.target = null;

    target.tvName = null;
    target.home_setting = null;
    target.tvWeightKg = null;
    target.tvWUnit = null;
    target.tvTargetWeight = null;
    target.tvBMI = null;
    target.tvRecord = null;
    target.tvBaiFengBi = null;
    target.constraintLayout_bmi = null;
    target.constraintLayout_fat = null;
    target.constraintLayout_muscle = null;
    target.buttonEmail = null;
    target.ivIcon = null;
    target.smartRefresh = null;
    target.rcvHome = null;

    // Listeners are detached before the references are dropped, since a listener left on a
    // surviving view would still hold the fragment through target.
    button2View.setOnClickListener(null);
    button2View = null;
    buttonEmailView.setOnClickListener(null);
    buttonEmailView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    imageView5View.setOnClickListener(null);
    imageView5View = null;
  }
}
