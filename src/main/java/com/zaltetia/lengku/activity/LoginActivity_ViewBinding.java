/*
 * Binds LoginActivity's seven view fields to views under a root view, and routes clicks on the
 * save row and login text to onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. Both clickable views are also kept in fields of their own, so unbind can
 * detach their listeners after nulling the target's fields.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove the click listener from the save row.
   */
  private View llSaveView;

  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mLoginEtUsername = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'mLoginEtUsername'", EditText.class);
    target.mLoginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'mLoginEtPwd'", EditText.class);
    target.mLoginIvSave = Utils.findRequiredViewAsType(source, R.id.login_iv_save, "field 'mLoginIvSave'", ImageView.class);
    View view;
    // Looked up as a plain View first because it serves twice: once cast into the field, and once
    // as the click target.
    view = Utils.findRequiredView(source, R.id.login_ll_save, "field 'mLoginLlSave' and method 'onViewClicked'");
    target.mLoginLlSave = Utils.castView(view, R.id.login_ll_save, "field 'mLoginLlSave'", LinearLayout.class);
    llSaveView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'mLoginTvLogin' and method 'onViewClicked'");
    target.mLoginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'mLoginTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbPrivacyAndUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_privacy_and_user_agreement, "field 'cbPrivacyAndUserAgreement'", CheckBox.class);
    target.tvPrivacyAndUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_and_user_agreement, "field 'tvPrivacyAndUserAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind throw, so listeners are detached only once.
    this.target = null;

    target.mLoginEtUsername = null;
    target.mLoginEtPwd = null;
    target.mLoginIvSave = null;
    target.mLoginLlSave = null;
    target.mLoginTvLogin = null;
    target.cbPrivacyAndUserAgreement = null;
    target.tvPrivacyAndUserAgreement = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
