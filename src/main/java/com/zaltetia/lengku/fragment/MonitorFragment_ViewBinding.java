/*
 * Binds MonitorFragment's RecyclerView and SwipeRefreshLayout fields by resource id for
 * ButterKnife, and clears them again on unbind.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class MonitorFragment_ViewBinding implements Unbinder {
    private MonitorFragment target;

    @UiThread
    public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view found is of
        // another type.
        target.mMonitorRvLayout = Utils.findRequiredViewAsType(source, R.id.monitor_rv_layout, "field 'mMonitorRvLayout'", RecyclerView.class);
        target.mMonitorSrlLayout = Utils.findRequiredViewAsType(source, R.id.monitor_srl_layout, "field 'mMonitorSrlLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MonitorFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMonitorRvLayout = null;
        target.mMonitorSrlLayout = null;
    }
}
