/*
 * Binds a comparison screen's list, its compare button and its toolbar to the activity's fields,
 * and routes button clicks to onViewClicked through a debouncing listener. unbind clears the
 * fields and the listener, and it may run only once.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class ContrastActivity_ViewBinding implements Unbinder {
  private ContrastActivity target;

  private View contrastView;

  public ContrastActivity_ViewBinding(ContrastActivity target) {
    // Looks views up under the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public ContrastActivity_ViewBinding(final ContrastActivity target, View source) {
    this.target = target;

    target.mConstrastRvLayout = Utils.findRequiredViewAsType(source, R.id.constrast_rv_layout, "field 'mConstrastRvLayout'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, and the message names both for the
    // error a missing id raises.
    view = Utils.findRequiredView(source, R.id.contrast_tv_contrast, "field 'mContrastTvContrast' and method 'onViewClicked'");
    target.mContrastTvContrast = Utils.castView(view, R.id.contrast_tv_contrast, "field 'mContrastTvContrast'", TextView.class);
    // Held so unbind can remove the click listener later.
    contrastView = view;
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
    ContrastActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstrastRvLayout = null;
    target.mContrastTvContrast = null;
    target.mToolbar = null;

    contrastView.setOnClickListener(null);
    contrastView = null;
  }
}
