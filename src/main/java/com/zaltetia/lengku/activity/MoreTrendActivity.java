/*
 * Draws a temperature trend chart with one line per node returned for the ids passed in at launch.
 * initData requests the data once, using fixed arguments plus that ids string. An empty row list
 * only shows a toast; otherwise initLineChart rebuilds the chart. All lines share one x axis of
 * point indices, labelled with the first node's timestamps.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.MoreTrendBean;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class MoreTrendActivity extends BaseActivity {

    @BindView(R.id.moretrend_linechart)
    LineChart mMoretrendLinechart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moretrend;
    }

    /**
     * The ids string is forwarded unchanged as the last request argument.
     */
    public static void show(Context context, String ids) {
        Intent intent = new Intent(context, MoreTrendActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The response code is not checked; only the row count decides between the toast and the
        // chart.
        sSharedApi.getMoreTrend(BaseApplication.get("token", ""), "0", "999", NetUtils.getOldDate(-1), NetUtils.getOldDate(0),
                "5", getIntent().getStringExtra("ids"))
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<MoreTrendBean>(this) {
                    @Override
                    public void doOnNext(MoreTrendBean moreTrendBean) {
                        super.doOnNext(moreTrendBean);
                        // A nonempty list is what lets initLineChart read rows.get(0) for the axis
                        // labels.
                        if (moreTrendBean.msg.rows.size() == 0) {
                            showShortToast("无数据");
                        } else {
                            initLineChart(moreTrendBean);
                        }
                    }
                });
    }

    /**
     * 每个节点一条温度走势线
     */
    private void initLineChart(MoreTrendBean moreTrendBean) {
        // Colours cycle by row index, so the fourth node (i = 3) reuses the first colour.
        int[] colors = {R.color.trend_color, R.color.temp_color, R.color.hum_color};
        List<MoreTrendBean.MsgBean.RowsBean> rows = moreTrendBean.msg.rows;
        // Clears earlier data so a rebuild does not mix old lines in.
        mMoretrendLinechart.clear();
        Description description = new Description();
        description.setText("温度趋势线");
        mMoretrendLinechart.setDescription(description);

        // The x value is the index into each node's points, labelled with the first node's times.
        List<MoreTrendBean.MsgBean.RowsBean.TmpDetailBean> times = rows.get(0).tmpDetail;
        XAxis xAxis = mMoretrendLinechart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(5f);
        xAxis.setLabelCount(2);
        // Labels for indices outside the first node's list, or for a null list, come out empty.
        // The space in gpsTime becomes a line break so date and time stack.
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            return times != null && index < times.size() && index >= 0 ? times.get(index).gpsTime.replace(" ", "\n") : "";
        });

        YAxis axisLeft = mMoretrendLinechart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setLabelCount(5, false);
        // Only the left axis shows values.
        mMoretrendLinechart.getAxisRight().setEnabled(false);

        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            List<MoreTrendBean.MsgBean.RowsBean.TmpDetailBean> detail = rows.get(i).tmpDetail;
            ArrayList<Entry> chartData = new ArrayList<>();
            for (int j = 0; detail != null && j < detail.size(); j++) {
                // x is the point's position, so lines line up by index, not by timestamp. A node
                // with more points than the first runs past the labelled range.
                chartData.add(new Entry(j, (float) detail.get(j).temperature1));
            }
            LineDataSet dataSet = new LineDataSet(chartData, rows.get(i).nodeName);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setColor(ContextCompat.getColor(this, colors[i % colors.length]));
            sets.add(dataSet);
        }
        mMoretrendLinechart.setData(new LineData(sets));
        mMoretrendLinechart.animateX(2500);
    }
}
