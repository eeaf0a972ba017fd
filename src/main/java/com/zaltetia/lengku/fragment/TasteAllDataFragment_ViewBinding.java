/*
 * ButterKnife binding that fills TasteAllDataFragment's recycler view and swipe-refresh layout
 * from the inflated view, and throws if either id is missing or has another type. unbind nulls
 * both fields once.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class TasteAllDataFragment_ViewBinding implements Unbinder {
  private TasteAllDataFragment target;

  public TasteAllDataFragment_ViewBinding(TasteAllDataFragment target, View source) {
    this.target = target;

    target.mMonitorRvLayout = Utils.findRequiredViewAsType(source, R.id.monitor_rv_layout, "field 'mMonitorRvLayout'", RecyclerView.class);
    target.mMonitorSrlLayout = Utils.findRequiredViewAsType(source, R.id.monitor_srl_layout, "field 'mMonitorSrlLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TasteAllDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mMonitorRvLayout = null;
    target.mMonitorSrlLayout = null;
  }
}
