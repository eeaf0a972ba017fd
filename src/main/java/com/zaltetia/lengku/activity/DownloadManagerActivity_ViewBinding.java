/*
 * Finds the activity's file list and refresh layout by id in a source view (the window's decor
 * view by default) and assigns them to its fields; unbind nulls both fields and the stored target.
 */
package com.zaltetia.lengku.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // of another type.
    target.rvFileLayout = Utils.findRequiredViewAsType(source, R.id.file_rv_layout, "field 'rvFileLayout'", RecyclerView.class);
    target.srlFileLayout = Utils.findRequiredViewAsType(source, R.id.file_srl_layout, "field 'srlFileLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileLayout = null;
    target.srlFileLayout = null;
  }
}
