/*
 * Binds the views of a WarehouseActivity layout to the activity's fields and routes clicks on six
 * of them to the activity's single onViewClicked handler. The constructor must run after the
 * activity's content view is set, because every lookup is required and fails when its id is
 * absent. Each clickable view is also kept in a field of this class so that unbind can detach its
 * listener. unbind then clears both these fields and the activity's fields, and it may be called
 * only once.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class WarehouseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private WarehouseActivity target;

  /**
   * Each view field of this kind keeps a clicked view only so that unbind can remove its listener
   * later.
   */
  private View view7f0803bc;

  private View view7f0800c0;

  private View view7f0800bd;

  private View view7f0800bf;

  private View view7f0800b8;

  private View view7f0800b9;

  public WarehouseActivity_ViewBinding(WarehouseActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseActivity_ViewBinding(final WarehouseActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.warehouse_iv_download, "field 'mWarehouseIvDownload' and method 'onViewClicked'");
    target.mWarehouseIvDownload = Utils.castView(view, R.id.warehouse_iv_download, "field 'mWarehouseIvDownload'", ImageView.class);
    view7f0803bc = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. Each accepted
    // click passes the tapped view to onViewClicked, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_starttime, "field 'mCommonTvStarttime' and method 'onViewClicked'");
    target.mCommonTvStarttime = Utils.castView(view, R.id.common_tv_starttime, "field 'mCommonTvStarttime'", TextView.class);
    view7f0800c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_endtime, "field 'mCommonTvEndtime' and method 'onViewClicked'");
    target.mCommonTvEndtime = Utils.castView(view, R.id.common_tv_endtime, "field 'mCommonTvEndtime'", TextView.class);
    view7f0800bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company and name inputs get fields only, with no click handler.
    target.mCommonTvCompany = Utils.findRequiredViewAsType(source, R.id.common_tv_company, "field 'mCommonTvCompany'", EditText.class);
    target.mCommonTvName = Utils.findRequiredViewAsType(source, R.id.common_tv_name, "field 'mCommonTvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_tv_search, "field 'mCommonTvSearch' and method 'onViewClicked'");
    target.mCommonTvSearch = Utils.castView(view, R.id.common_tv_search, "field 'mCommonTvSearch'", TextView.class);
    view7f0800bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommonRvLayout = Utils.findRequiredViewAsType(source, R.id.common_rv_layout, "field 'mCommonRvLayout'", RecyclerView.class);
    target.mCommonRlCompany = Utils.findRequiredViewAsType(source, R.id.common_rl_company, "field 'mCommonRlCompany'", RelativeLayout.class);
    // These two views are clickable but have no activity field, so only the field in this class
    // keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.common_iv_down, "method 'onViewClicked'");
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_iv_downs, "method 'onViewClicked'");
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarehouseActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarehouseIvDownload = null;
    target.mCommonTvStarttime = null;
    target.mCommonTvEndtime = null;
    target.mCommonTvCompany = null;
    target.mCommonTvName = null;
    target.mCommonTvSearch = null;
    target.mCommonRvLayout = null;
    target.mCommonRlCompany = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    view7f0803bc.setOnClickListener(null);
    view7f0803bc = null;
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
    view7f0800bf.setOnClickListener(null);
    view7f0800bf = null;
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
  }
}
