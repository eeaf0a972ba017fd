/*
 * Connects MonitoringCenterActivity to its layout. Each bound field is looked up by id and cast to
 * its declared type. The search button and both dropdown icons route clicks to onViewClicked
 * through debouncing listeners. The three clickable views are kept so unbind can detach their
 * listeners and clear the activity's fields; a second unbind throws.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class MonitoringCenterActivity_ViewBinding implements Unbinder {
  private MonitoringCenterActivity target;

  private View mMonitorTvSearchView;

  private View mMonitorIvDownView;

  private View mMonitorIvDownsView;

  public MonitoringCenterActivity_ViewBinding(MonitoringCenterActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringCenterActivity_ViewBinding(final MonitoringCenterActivity target, View source) {
    this.target = target;

    target.mMonitorTvCold = Utils.findRequiredViewAsType(source, R.id.monitor_tv_cold, "field 'mMonitorTvCold'", EditText.class);
    target.mMonitorTvName = Utils.findRequiredViewAsType(source, R.id.monitor_tv_name, "field 'mMonitorTvName'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.monitor_tv_search, "field 'mMonitorTvSearch' and method 'onViewClicked'");
    target.mMonitorTvSearch = Utils.castView(view, R.id.monitor_tv_search, "field 'mMonitorTvSearch'", TextView.class);
    mMonitorTvSearchView = view;
    // The debouncing listener drops a repeat click arriving before the first one is handled, so a
    // quick double tap does not start two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMonitorRvLayout = Utils.findRequiredViewAsType(source, R.id.monitor_rv_layout, "field 'mMonitorRvLayout'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.monitor_iv_down, "method 'onViewClicked'");
    mMonitorIvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_iv_downs, "method 'onViewClicked'");
    mMonitorIvDownsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringCenterActivity target = this.target;
    // Guards against unbinding twice; target is nulled before the fields, so any repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonitorTvCold = null;
    target.mMonitorTvName = null;
    target.mMonitorTvSearch = null;
    target.mMonitorRvLayout = null;

    // Detaching the listeners drops their hold on the activity once it is unbound.
    mMonitorTvSearchView.setOnClickListener(null);
    mMonitorTvSearchView = null;
    mMonitorIvDownView.setOnClickListener(null);
    mMonitorIvDownView = null;
    mMonitorIvDownsView.setOnClickListener(null);
    mMonitorIvDownsView = null;
  }
}
