/*
 * Binds one sensor node's latest reading into a row of time, temperature, power and humidity, with
 * each reading coloured by its alarm flag. Whether the humidity view appears is fixed per adapter
 * by the constructor flag rather than per node, so every row of one list shows the same columns.
 */
package com.zaltetia.lengku.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.MonitorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonitorItemAdapter extends BaseQuickAdapter<MonitorBean.NodeListItem, BaseViewHolder> {

    /**
     * Set once in the constructor; true shows the humidity view on every row, and false removes it
     * with GONE so it takes no space.
     */
    private final boolean hasHum;

    public MonitorItemAdapter(int layoutResId, List<MonitorBean.NodeListItem> data, boolean hasHum) {
        super(layoutResId, data);
        this.hasHum = hasHum;
    }

    private boolean compareMax(String numCurr, String numMax) {
        return numCurr == null || numMax == null || Double.parseDouble(numCurr) < Double.parseDouble(numMax);

    }

    private boolean compareMin(String numCurr, String numMin) {
        return numCurr == null || numMin == null || Double.parseDouble(numCurr) > Double.parseDouble(numMin);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBean.NodeListItem item) {
        // Null or empty temperature, power and humidity strings are shown as "--"; gpsTime is
        // shown as given.
        helper.setText(R.id.monitor_tv_time, item.gpsTime)
                .setText(R.id.monitor_tv_temp, TextUtils.isEmpty(item.temperature1) ? "--" : item.temperature1)
                .setText(R.id.monitor_tv_ele, TextUtils.isEmpty(item.nodePower) ? "--" : item.nodePower)
                .setText(R.id.monitor_tv_hum, !TextUtils.isEmpty(item.huminity) ? item.huminity : "--");

        // A null flag counts as no alarm: only a non-null, non-zero flag selects the alarm colour,
        // and the else branches reset the colour on reused holders. For example, powerAlarmFlag 2
        // paints the power text in the alarm colour, while 0 or null paints it normal.
        if (item.powerAlarmFlag != null && item.powerAlarmFlag != 0) {
            helper.setTextColor(R.id.monitor_tv_ele, ContextCompat.getColor(mContext, R.color.overheat_temp));
        } else {
            helper.setTextColor(R.id.monitor_tv_ele, ContextCompat.getColor(mContext, R.color.normal_temp));
        }
        if (item.tempAlarmFlag != null && item.tempAlarmFlag != 0) {
            helper.setTextColor(R.id.monitor_tv_temp, ContextCompat.getColor(mContext, R.color.overheat_temp));
        } else {
            helper.setTextColor(R.id.monitor_tv_temp, ContextCompat.getColor(mContext, R.color.normal_temp));
        }
        if (item.humAlarmFlag != null && item.humAlarmFlag != 0) {
            helper.setTextColor(R.id.monitor_tv_hum, ContextCompat.getColor(mContext, R.color.overheat_temp));
        } else {
            helper.setTextColor(R.id.monitor_tv_hum, ContextCompat.getColor(mContext, R.color.normal_temp));
        }
        if (hasHum) {
            helper.getView(R.id.monitor_tv_hum).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.monitor_tv_hum).setVisibility(View.GONE);
        }
    }
}
