package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.MoreTrendBean;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Requests trend rows for the sensor ids passed in and hands non-empty results to the chart.
 */
public class MoreTrendActivity extends BaseActivity {

    @BindView(R.id.moretrend_linechart)
    LineChart mMoretrendLinechart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moretrend;
    }

    /**
     * ids is passed to the request as given; this screen does not split or check it.
     */
    public static void show(Context context, String ids) {
        Intent intent = new Intent(context, MoreTrendActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Asks for rows from offset 0 with size 999, between NetUtils.getOldDate(-1) and
        // NetUtils.getOldDate(0).
        sSharedApi.getMoreTrend(BaseApplication.get("token", ""), "0", "999", NetUtils.getOldDate(-1), NetUtils.getOldDate(0),
                "5", getIntent().getStringExtra("ids"))
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<MoreTrendBean>(this) {
                    @Override
                    public void doOnNext(MoreTrendBean moreTrendBean) {
                        super.doOnNext(moreTrendBean);
                        // An empty row list shows a toast and leaves the chart untouched.
                        if (moreTrendBean.msg.rows.size() == 0) {
                            showShortToast("无数据");
                        } else {
                            initLineChart(moreTrendBean);
                        }
                    }
                });
    }

    private void initLineChart(MoreTrendBean moreTrendBean) {

    }
}
