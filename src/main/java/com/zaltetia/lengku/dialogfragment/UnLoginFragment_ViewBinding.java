/*
 * ButterKnife binding for UnLoginFragment. The constructor finds both text views in the inflated
 * source view, stores them in the fragment's fields and sends their clicks through a debouncing
 * listener to onViewClicked. unbind may run once: it nulls those fields and detaches both
 * listeners so the views stop referring to the fragment.
 */
package com.zaltetia.lengku.dialogfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class UnLoginFragment_ViewBinding implements Unbinder {
  private UnLoginFragment target;

  /**
   * Held only so unbind can detach the confirm button's click listener.
   */
  private View view7f0803ee;

  /**
   * Held only so unbind can detach the cancel button's click listener.
   */
  private View view7f0803ed;

  public UnLoginFragment_ViewBinding(final UnLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unlogin_tv_cancel, "field 'mUnloginTvCancel' and method 'onViewClicked'");
    target.mUnloginTvCancel = Utils.castView(view, R.id.unlogin_tv_cancel, "field 'mUnloginTvCancel'", TextView.class);
    view7f0803ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlogin_tv_sure, "field 'mUnloginTvSure' and method 'onViewClicked'");
    target.mUnloginTvSure = Utils.castView(view, R.id.unlogin_tv_sure, "field 'mUnloginTvSure'", TextView.class);
    view7f0803ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnLoginFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnloginTvCancel = null;
    target.mUnloginTvSure = null;

    view7f0803ed.setOnClickListener(null);
    view7f0803ed = null;
    view7f0803ee.setOnClickListener(null);
    view7f0803ee = null;
  }
}
