/*
 * Connects a TrendActivity's view fields and click handling to the views found under a root view,
 * and undoes that link on request. The constructor finds each required id, assigns it to a target
 * field with the checked type, and sends clicks from seven views to the single
 * target.onViewClicked method. The views that got listeners are kept in fields so that unbind can
 * detach those listeners after it nulls every target field. unbind may run only once per binding.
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
import com.github.mikephil.charting.charts.LineChart;

public class TrendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  private TrendActivity target;

  /**
   * Only the views that received click listeners are kept, so unbind can detach them later;
   * display-only views are not kept here.
   */
  private View startTimeView;

  private View endTimeView;

  private View downView;

  private View searchView;

  private View trendLlTempView;

  private View trendLlHumView;

  private View trendTvContrastView;

  public TrendActivity_ViewBinding(TrendActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set;
    // otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public TrendActivity_ViewBinding(final TrendActivity target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a field cast and a click listener.
    View view;
    // The description string is used only in the exception thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.common_tv_starttime, "field 'mCommonTvStarttime' and method 'onViewClicked'");
    target.mCommonTvStarttime = Utils.castView(view, R.id.common_tv_starttime, "field 'mCommonTvStarttime'", TextView.class);
    startTimeView = view;
    // Every listener forwards to the same onViewClicked, so the activity must branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_endtime, "field 'mCommonTvEndtime' and method 'onViewClicked'");
    target.mCommonTvEndtime = Utils.castView(view, R.id.common_tv_endtime, "field 'mCommonTvEndtime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company box is an EditText with no click handler, so it is found and cast in one step.
    target.mCommonTvCompany = Utils.findRequiredViewAsType(source, R.id.common_tv_company, "field 'mCommonTvCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_iv_down, "field 'mCommonIvDown' and method 'onViewClicked'");
    target.mCommonIvDown = Utils.castView(view, R.id.common_iv_down, "field 'mCommonIvDown'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_tv_search, "field 'mCommonTvSearch' and method 'onViewClicked'");
    target.mCommonTvSearch = Utils.castView(view, R.id.common_tv_search, "field 'mCommonTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linachart, "field 'mLineChart'", LineChart.class);
    target.mTrendTvTempmax = Utils.findRequiredViewAsType(source, R.id.trend_tv_tempmax, "field 'mTrendTvTempmax'", TextView.class);
    target.mTrendTvTempmin = Utils.findRequiredViewAsType(source, R.id.trend_tv_tempmin, "field 'mTrendTvTempmin'", TextView.class);
    target.mTrendTvTempavg = Utils.findRequiredViewAsType(source, R.id.trend_tv_tempavg, "field 'mTrendTvTempavg'", TextView.class);
    target.mTrendTvHummax = Utils.findRequiredViewAsType(source, R.id.trend_tv_hummax, "field 'mTrendTvHummax'", TextView.class);
    target.mTrendTvHummin = Utils.findRequiredViewAsType(source, R.id.trend_tv_hummin, "field 'mTrendTvHummin'", TextView.class);
    target.mTrendTvHumavg = Utils.findRequiredViewAsType(source, R.id.trend_tv_humavg, "field 'mTrendTvHumavg'", TextView.class);
    target.mTrendTvHums = Utils.findRequiredViewAsType(source, R.id.trend_tv_hums, "field 'mTrendTvHums'", TextView.class);
    // The temperature and humidity views are stored as plain View with no type cast.
    target.mTrendTemp = Utils.findRequiredView(source, R.id.trend_temp_view, "field 'mTrendTemp'");
    target.mTrendHum = Utils.findRequiredView(source, R.id.trend_hum_view, "field 'mTrendHum'");
    target.mTrendRv = Utils.findRequiredViewAsType(source, R.id.trend_rv_layout, "field 'mTrendRv'", RecyclerView.class);
    // This view and the next two only forward clicks; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.trend_ll_temp, "method 'onViewClicked'");
    trendLlTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trend_ll_hum, "method 'onViewClicked'");
    trendLlHumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trend_tv_contrast, "method 'onViewClicked'");
    trendTvContrastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset, so a second unbind call fails at the check above.
    this.target = null;

    target.mCommonTvStarttime = null;
    target.mCommonTvEndtime = null;
    target.mCommonTvCompany = null;
    target.mCommonIvDown = null;
    target.mCommonTvSearch = null;
    target.mLineChart = null;
    target.mTrendTvTempmax = null;
    target.mTrendTvTempmin = null;
    target.mTrendTvTempavg = null;
    target.mTrendTvHummax = null;
    target.mTrendTvHummin = null;
    target.mTrendTvHumavg = null;
    target.mTrendTvHums = null;
    target.mTrendTemp = null;
    target.mTrendHum = null;
    target.mTrendRv = null;

    // Each anonymous listener holds the activity, so leaving it on a view would keep the activity
    // reachable after unbind.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    downView.setOnClickListener(null);
    downView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    trendLlTempView.setOnClickListener(null);
    trendLlTempView = null;
    trendLlHumView.setOnClickListener(null);
    trendLlHumView = null;
    trendTvContrastView.setOnClickListener(null);
    trendTvContrastView = null;
  }
}
