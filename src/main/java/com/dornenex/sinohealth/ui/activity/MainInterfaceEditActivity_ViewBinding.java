/*
 * Connects MainInterfaceEditActivity's view fields to views found by id in source, failing when a
 * required view is absent or of the wrong type, and sends clicks on iv_Left and tv_tab_et through
 * a debouncing listener to onViewClicked. unbind reverses this: it clears the target's fields,
 * detaches both click listeners and throws if called again.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;

public class MainInterfaceEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public MainInterfaceEditActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View ivLeftView;

  public View tvTabEtView;

  @UiThread
  public MainInterfaceEditActivity_ViewBinding(final MainInterfaceEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The view serves as both field and click source, so it is looked up once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_Displayed = Utils.findRequiredViewAsType(source, R.id.tv_Displayed, "field 'tv_Displayed'", TextView.class);
    target.rcv_binding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcv_binding'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInterfaceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tv_tab_et = null;
    target.tv_Displayed = null;
    target.rcv_binding = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
  }
}
