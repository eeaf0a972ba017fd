/*
 * Wires GuideActivity's two view fields to views found under a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails if no view with the id exists or if it has another type.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mGuideVpLayout = Utils.findRequiredViewAsType(source, R.id.guide_vp_layout, "field 'mGuideVpLayout'", ViewPager.class);
    target.mGuideIvSplash = Utils.findRequiredViewAsType(source, R.id.guide_iv_splash, "field 'mGuideIvSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding is allowed once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideVpLayout = null;
    target.mGuideIvSplash = null;
  }
}
