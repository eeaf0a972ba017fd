/*
 * Binds HistoryFragment's views and click handling from a root view, and releases them again. The
 * constructor looks up each required view in source and stores it in the fragment's field. Five
 * clickable views get a debounced listener that forwards to the fragment's onViewClicked, and this
 * class keeps those five views. unbind, called once after the constructor, nulls the fragment's
 * fields and detaches those listeners, so the fragment must not use the bound fields after that.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;
import com.github.mikephil.charting.charts.LineChart;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the bindings; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private HistoryFragment target;

    /**
     * Views that were given click listeners, kept only so unbind can remove them; the last one has
     * no matching field on the fragment.
     */
    private View view7f0800c0;
    private View view7f0800bd;
    private View view7f0800bf;
    private View view7f080134;
    private View view7f0800b9;

    /**
     * Every lookup is required: if source lacks an id, or a view has the wrong type, the
     * constructor throws and names the field or method from the description string, leaving the
     * fragment only partly bound.
     */
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        // Reused for each view that both fills a field and takes a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.common_tv_starttime, "field 'mCommonTvStarttime' and method 'onViewClicked'");
        target.mCommonTvStarttime = Utils.castView(view, R.id.common_tv_starttime, "field 'mCommonTvStarttime'", TextView.class);
        view7f0800c0 = view;
        // ButterKnife's debouncing listener drops any click that arrives before the previous click
        // has been posted back to the main thread, so quick repeat taps reach onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onViewClicked, so that method must tell the
                // views apart, for example by the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.mRingTvCompany = Utils.findRequiredViewAsType(source, R.id.ring_tv_company, "field 'mRingTvCompany'", TextView.class);
        target.mHistoryTvHum = Utils.findRequiredViewAsType(source, R.id.history_tv_humidity, "field 'mHistoryTvHum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_tv_endtime, "field 'mCommonTvEndtime' and method 'onViewClicked'");
        target.mCommonTvEndtime = Utils.castView(view, R.id.common_tv_endtime, "field 'mCommonTvEndtime'", TextView.class);
        view7f0800bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up with the EditText type, so the layout must hold an EditText or a subclass at
        // these ids, not a plain TextView.
        target.mCommonTvTime = Utils.findRequiredViewAsType(source, R.id.common_tv_time, "field 'mCommonTvTime'", EditText.class);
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
        target.mHistoryTvTmpmax = Utils.findRequiredViewAsType(source, R.id.history_tv_tmpmax, "field 'mHistoryTvTmpmax'", TextView.class);
        target.mHistoryTvTmpmin = Utils.findRequiredViewAsType(source, R.id.history_tv_tmpmin, "field 'mHistoryTvTmpmin'", TextView.class);
        target.mHistoryTvTmpavg = Utils.findRequiredViewAsType(source, R.id.history_tv_tmpavg, "field 'mHistoryTvTmpavg'", TextView.class);
        target.mHistoryTvHummax = Utils.findRequiredViewAsType(source, R.id.history_tv_hummax, "field 'mHistoryTvHummax'", TextView.class);
        target.mHistoryTvHummin = Utils.findRequiredViewAsType(source, R.id.history_tv_hummin, "field 'mHistoryTvHummin'", TextView.class);
        target.mHistoryTvHumavg = Utils.findRequiredViewAsType(source, R.id.history_tv_humavg, "field 'mHistoryTvHumavg'", TextView.class);
        target.mHistoryRvLayout = Utils.findRequiredViewAsType(source, R.id.history_rv_layout, "field 'mHistoryRvLayout'", RecyclerView.class);
        target.mHistoryLlForm = Utils.findRequiredViewAsType(source, R.id.history_ll_form, "field 'mHistoryLlForm'", LinearLayout.class);
        target.mHistoryLlLine = Utils.findRequiredViewAsType(source, R.id.history_ll_line, "field 'mHistoryLlLine'", LinearLayout.class);
        target.mHistoryLlContent = Utils.findRequiredViewAsType(source, R.id.history_ll_content, "field 'mHistoryLlContent'", LinearLayout.class);
        target.mHistoryLlTemp = Utils.findRequiredViewAsType(source, R.id.history_ll_temp, "field 'mHistoryLlTemp'", LinearLayout.class);
        target.mHistoryLlHum = Utils.findRequiredViewAsType(source, R.id.history_ll_hum, "field 'mHistoryLlHum'", LinearLayout.class);
        // LineChart is from MPAndroidChart, and the layout must declare that chart type at this
        // id.
        target.mHistoryLinechart = Utils.findRequiredViewAsType(source, R.id.history_linechart, "field 'mHistoryLinechart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.history_tv_cut, "field 'mHistoryTvCut' and method 'onViewClicked'");
        target.mHistoryTvCut = Utils.castView(view, R.id.history_tv_cut, "field 'mHistoryTvCut'", TextView.class);
        view7f080134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is only a click target: the fragment has no field for it, so it is looked up
        // untyped, and unbind only clears its listener.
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
        // The local copy lets the field be cleared first; a second unbind finds null and throws
        // instead of nulling the fields again.
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds views of the released layout.
        target.mCommonTvStarttime = null;
        target.mRingTvCompany = null;
        target.mHistoryTvHum = null;
        target.mCommonTvEndtime = null;
        target.mCommonTvTime = null;
        target.mCommonTvName = null;
        target.mCommonTvSearch = null;
        target.mHistoryTvTmpmax = null;
        target.mHistoryTvTmpmin = null;
        target.mHistoryTvTmpavg = null;
        target.mHistoryTvHummax = null;
        target.mHistoryTvHummin = null;
        target.mHistoryTvHumavg = null;
        target.mHistoryRvLayout = null;
        target.mHistoryLlForm = null;
        target.mHistoryLlLine = null;
        target.mHistoryLlContent = null;
        target.mHistoryLlTemp = null;
        target.mHistoryLlHum = null;
        target.mHistoryLinechart = null;
        target.mHistoryTvCut = null;

        // Removing each listener breaks the link from the view to an anonymous listener that
        // captured target, and then the stored view is dropped as well.
        view7f0800c0.setOnClickListener(null);
        view7f0800c0 = null;
        view7f0800bd.setOnClickListener(null);
        view7f0800bd = null;
        view7f0800bf.setOnClickListener(null);
        view7f0800bf = null;
        view7f080134.setOnClickListener(null);
        view7f080134 = null;
        view7f0800b9.setOnClickListener(null);
        view7f0800b9 = null;
    }
}
