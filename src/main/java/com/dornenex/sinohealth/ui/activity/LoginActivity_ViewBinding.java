/*
 * Connects the login screen's layout views to fields of a LoginActivity and sends clicks from
 * seven views to that activity's single onViewClicked method. The constructor looks up each view
 * by id under the given root view and casts it to the field's type. For each clickable view it
 * keeps a reference here so that unbind can remove the listener later. unbind sets every activity
 * field the constructor assigned back to null, removes each listener and drops the activity. A
 * second unbind call throws, so each instance is unbound exactly once after it is built.
 */
package com.dornenex.sinohealth.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.sinohealth.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in; unbind sets it to null, and that null is how a repeat
   * unbind is detected.
   */
  public LoginActivity activity;

  /**
   * This and the following View fields hold only the clickable views, so unbind can reach them to
   * remove their listeners even when the activity has no field for them.
   */
  public View ivLeftView;

  public View tvLoginBtnView;

  public View tvAmendPwdView;

  public View ivFacebookView;

  public View ivLinkedinView;

  public View llRegistView;

  public View ivContactDeveloperView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity, View view) {
    this.activity = activity;
    // If the id is missing from the layout, the lookup throws and the description string names the
    // field and method in the message; castView then requires the view to be an ImageView.
    View clickable = Utils.findRequiredView(view, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    activity.iv_Left = Utils.castView(clickable, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    this.ivLeftView = clickable;
    // Each listener passes the clicked view itself, so onViewClicked has to tell the sources apart
    // by the view's id; the debouncing base class lets rapid repeat taps through only once.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    // Views that are not clicked are looked up and cast in one step, and no reference is kept here
    // because there is no listener to remove.
    activity.loginEtEmail = Utils.findRequiredViewAsType(view, R.id.login_et_email, "field 'loginEtEmail'", EditText.class);
    activity.etPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'etPassword'", EditText.class);
    clickable = Utils.findRequiredView(view, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onViewClicked'");
    activity.tvLoginBtn = Utils.castView(clickable, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    this.tvLoginBtnView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(view, R.id.tv_amendPwd, "field 'tvAmendPwd' and method 'onViewClicked'");
    activity.tvAmendPwd = Utils.castView(clickable, R.id.tv_amendPwd, "field 'tvAmendPwd'", TextView.class);
    this.tvAmendPwdView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    activity.mCbShowPsw = Utils.findRequiredViewAsType(view, R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
    activity.ly3rdLogin = Utils.findRequiredViewAsType(view, R.id.ly3rdLogin, "field 'ly3rdLogin'", LinearLayout.class);
    clickable = Utils.findRequiredView(view, R.id.iv_facebook, "field 'iv_facebook' and method 'onViewClicked'");
    activity.iv_facebook = Utils.castView(clickable, R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
    this.ivFacebookView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(view, R.id.iv_linkedin, "field 'iv_linkedin' and method 'onViewClicked'");
    activity.iv_linkedin = Utils.castView(clickable, R.id.iv_linkedin, "field 'iv_linkedin'", ImageView.class);
    this.ivLinkedinView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    // ll_regist and iv_contact_Developer have no field on the activity, so only the listener is
    // bound and the description mentions only the method.
    clickable = Utils.findRequiredView(view, R.id.ll_regist, "method 'onViewClicked'");
    this.llRegistView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            activity.onViewClicked(clickedView);
          }
        });
    clickable = Utils.findRequiredView(view, R.id.iv_contact_Developer, "method 'onViewClicked'");
    this.ivContactDeveloperView = clickable;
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
    // A local copy is checked because this.activity is set to null in the very next step.
    LoginActivity loginActivity = this.activity;
    if (loginActivity != null) {
      this.activity = null;
      loginActivity.iv_Left = null;
      loginActivity.loginEtEmail = null;
      loginActivity.etPassword = null;
      loginActivity.tvLoginBtn = null;
      loginActivity.tvAmendPwd = null;
      loginActivity.mCbShowPsw = null;
      loginActivity.ly3rdLogin = null;
      loginActivity.iv_facebook = null;
      loginActivity.iv_linkedin = null;
      // Each listener must be removed and not merely dereferenced, because the anonymous listener
      // captures the activity and the view would otherwise keep it reachable.
      this.ivLeftView.setOnClickListener(null);
      this.ivLeftView = null;
      this.tvLoginBtnView.setOnClickListener(null);
      this.tvLoginBtnView = null;
      this.tvAmendPwdView.setOnClickListener(null);
      this.tvAmendPwdView = null;
      this.ivFacebookView.setOnClickListener(null);
      this.ivFacebookView = null;
      this.ivLinkedinView.setOnClickListener(null);
      this.ivLinkedinView = null;
      this.llRegistView.setOnClickListener(null);
      this.llRegistView = null;
      this.ivContactDeveloperView.setOnClickListener(null);
      this.ivContactDeveloperView = null;
      return;
    } 
    // Only reached when unbind was already called, since the constructor always sets a non-null
    // activity.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
