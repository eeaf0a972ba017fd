/*
 * Connects the screen's layout to HistoryActivity. Each annotated field is found by id, cast to
 * its declared type and assigned, and every clickable view is routed to the single onViewClicked
 * handler. Views that take a click are also kept here so unbind can detach their listeners. unbind
 * clears all of this and may run only once.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HistoryActivity target;

  /**
   * Kept only so unbind can remove their click listeners; the two arrow views have no field in the
   * activity.
   */
  private View warehouseIvDownloadView;
  private View commonTvStarttimeView;
  private View commonTvEndtimeView;
  private View commonTvSearchView;
  private View commonIvDownView;
  private View commonIvDownsView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time with the quoted description naming the field or method, so
    // the layout and the annotations must stay in step.
    view = Utils.findRequiredView(source, R.id.warehouse_iv_download, "field 'mWarehouseIvDownload' and method 'onViewClicked'");
    target.mWarehouseIvDownload = Utils.castView(view, R.id.warehouse_iv_download, "field 'mWarehouseIvDownload'", ImageView.class);
    warehouseIvDownloadView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // double tap starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_starttime, "field 'mCommonTvStarttime' and method 'onViewClicked'");
    target.mCommonTvStarttime = Utils.castView(view, R.id.common_tv_starttime, "field 'mCommonTvStarttime'", TextView.class);
    commonTvStarttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_endtime, "field 'mCommonTvEndtime' and method 'onViewClicked'");
    target.mCommonTvEndtime = Utils.castView(view, R.id.common_tv_endtime, "field 'mCommonTvEndtime'", TextView.class);
    commonTvEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields take no click, so each is found and cast in one step and no view is kept for
    // unbind.
    target.mCommonTvTime = Utils.findRequiredViewAsType(source, R.id.common_tv_time, "field 'mCommonTvTime'", EditText.class);
    target.mCommonTvCompany = Utils.findRequiredViewAsType(source, R.id.common_tv_company, "field 'mCommonTvCompany'", EditText.class);
    target.mCommonTvName = Utils.findRequiredViewAsType(source, R.id.common_tv_name, "field 'mCommonTvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_tv_search, "field 'mCommonTvSearch' and method 'onViewClicked'");
    target.mCommonTvSearch = Utils.castView(view, R.id.common_tv_search, "field 'mCommonTvSearch'", TextView.class);
    commonTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommonRvLayout = Utils.findRequiredViewAsType(source, R.id.common_rv_layout, "field 'mCommonRvLayout'", RecyclerView.class);
    // Only the click is wired here; the activity has no field for this arrow.
    view = Utils.findRequiredView(source, R.id.common_iv_down, "method 'onViewClicked'");
    commonIvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_iv_downs, "method 'onViewClicked'");
    commonIvDownsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above fails on any later call.
    this.target = null;

    // The activity stops holding its bound views once they are set to null.
    target.mWarehouseIvDownload = null;
    target.mCommonTvStarttime = null;
    target.mCommonTvEndtime = null;
    target.mCommonTvTime = null;
    target.mCommonTvCompany = null;
    target.mCommonTvName = null;
    target.mCommonTvSearch = null;
    target.mCommonRvLayout = null;

    // Listeners are removed so that a late click cannot reach the unbound activity.
    warehouseIvDownloadView.setOnClickListener(null);
    warehouseIvDownloadView = null;
    commonTvStarttimeView.setOnClickListener(null);
    commonTvStarttimeView = null;
    commonTvEndtimeView.setOnClickListener(null);
    commonTvEndtimeView = null;
    commonTvSearchView.setOnClickListener(null);
    commonTvSearchView = null;
    commonIvDownView.setOnClickListener(null);
    commonIvDownView = null;
    commonIvDownsView.setOnClickListener(null);
    commonIvDownsView = null;
  }
}
