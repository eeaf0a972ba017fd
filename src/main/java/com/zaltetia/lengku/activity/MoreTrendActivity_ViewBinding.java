/*
 * Binds MoreTrendActivity's chart field by id from the given root, or from the window's decor
 * view, and clears it again on unbind, which throws if called twice.
 */
package com.zaltetia.lengku.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;
import com.github.mikephil.charting.charts.LineChart;

public class MoreTrendActivity_ViewBinding implements Unbinder {
  private MoreTrendActivity target;

  public MoreTrendActivity_ViewBinding(MoreTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreTrendActivity_ViewBinding(MoreTrendActivity target, View source) {
    this.target = target;

    target.mMoretrendLinechart = Utils.findRequiredViewAsType(source, R.id.moretrend_linechart, "field 'mMoretrendLinechart'", LineChart.class);
  }

  @Override
  public void unbind() {
    MoreTrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoretrendLinechart = null;
  }
}
