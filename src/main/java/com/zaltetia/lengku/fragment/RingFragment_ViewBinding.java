/*
 * Binds RingFragment's fields to views from its inflated layout and sends clicks on the two text
 * boxes, two arrows and the search button to onViewClicked. unbind reverses every step, nulling
 * the fields and removing the click listeners, and it may run only once.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class RingFragment_ViewBinding implements Unbinder {
  private RingFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields have been
   * nulled.
   */
  private View viewMonitorTvCold;
  private View viewMonitorIvDown;
  private View viewMonitorTvName;
  private View viewMonitorIvDowns;
  private View viewMonitorTvSearch;

  public RingFragment_ViewBinding(final RingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, and
    // castView throws when the view is not an EditText, so layout mismatches fail right at
    // binding.
    view = Utils.findRequiredView(source, R.id.monitor_tv_cold, "field 'mMonitorTvCold' and method 'onViewClicked'");
    target.mMonitorTvCold = Utils.castView(view, R.id.monitor_tv_cold, "field 'mMonitorTvCold'", EditText.class);
    viewMonitorTvCold = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_iv_down, "field 'mMonitorIvDown' and method 'onViewClicked'");
    target.mMonitorIvDown = Utils.castView(view, R.id.monitor_iv_down, "field 'mMonitorIvDown'", ImageView.class);
    viewMonitorIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_tv_name, "field 'mMonitorTvName' and method 'onViewClicked'");
    target.mMonitorTvName = Utils.castView(view, R.id.monitor_tv_name, "field 'mMonitorTvName'", EditText.class);
    viewMonitorTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_iv_downs, "field 'mMonitorIvDowns' and method 'onViewClicked'");
    target.mMonitorIvDowns = Utils.castView(view, R.id.monitor_iv_downs, "field 'mMonitorIvDowns'", ImageView.class);
    viewMonitorIvDowns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_tv_search, "field 'mMonitorTvSearch' and method 'onViewClicked'");
    target.mMonitorTvSearch = Utils.castView(view, R.id.monitor_tv_search, "field 'mMonitorTvSearch'", TextView.class);
    viewMonitorTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout are bound without click handling.
    target.mMonitorRvLayout = Utils.findRequiredViewAsType(source, R.id.monitor_rv_layout, "field 'mMonitorRvLayout'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RingFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonitorTvCold = null;
    target.mMonitorIvDown = null;
    target.mMonitorTvName = null;
    target.mMonitorIvDowns = null;
    target.mMonitorTvSearch = null;
    target.mMonitorRvLayout = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // click callbacks after unbinding.
    viewMonitorTvCold.setOnClickListener(null);
    viewMonitorTvCold = null;
    viewMonitorIvDown.setOnClickListener(null);
    viewMonitorIvDown = null;
    viewMonitorTvName.setOnClickListener(null);
    viewMonitorTvName = null;
    viewMonitorIvDowns.setOnClickListener(null);
    viewMonitorIvDowns = null;
    viewMonitorTvSearch.setOnClickListener(null);
    viewMonitorTvSearch = null;
  }
}
