/*
 * ButterKnife binding that assigns TasteAllFragment's MagicIndicator and NoAnimationViewPager from
 * the source view, and fails if either id is absent or of another type. unbind may run only once:
 * it clears target, then nulls both fields, and a second call throws IllegalStateException.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.widgt.NoAnimationViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TasteAllFragment_ViewBinding implements Unbinder {
  private TasteAllFragment target;

  public TasteAllFragment_ViewBinding(TasteAllFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoAnimationViewPager.class);
  }

  @Override
  public void unbind() {
    TasteAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewpager = null;
  }
}
