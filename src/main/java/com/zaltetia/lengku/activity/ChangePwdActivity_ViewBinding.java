/*
 * Connects a password-change screen's views to the activity's fields. The constructor finds three
 * text inputs, the commit button and the toolbar in the given view tree and assigns each to the
 * activity. It also sends commit clicks to onViewClicked through a debouncing listener. unbind
 * undoes this exactly once, clearing the fields and the listener; a second call throws.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View commitView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mChangepwdEtPwd = Utils.findRequiredViewAsType(source, R.id.changepwd_et_pwd, "field 'mChangepwdEtPwd'", EditText.class);
    target.mChangepwdEtNewpwd = Utils.findRequiredViewAsType(source, R.id.changepwd_et_newpwd, "field 'mChangepwdEtNewpwd'", EditText.class);
    target.mChangepwdEtAgainpwd = Utils.findRequiredViewAsType(source, R.id.changepwd_et_againpwd, "field 'mChangepwdEtAgainpwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.changepwd_tv_commit, "field 'mChangepwdTvCommit' and method 'onViewClicked'");
    target.mChangepwdTvCommit = Utils.castView(view, R.id.changepwd_tv_commit, "field 'mChangepwdTvCommit'", TextView.class);
    // Kept so unbind can detach the listener after the activity's fields are cleared.
    commitView = view;
    // Debounced so a rapid double tap does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Nulling target first makes any later unbind fail here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangepwdEtPwd = null;
    target.mChangepwdEtNewpwd = null;
    target.mChangepwdEtAgainpwd = null;
    target.mChangepwdTvCommit = null;
    target.mToolbar = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
