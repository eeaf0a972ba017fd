/*
 * Binds one monitored device row from MonitorData into a list item. Labels are filled from string
 * resources with the row's values, and optional lines are shown or hidden depending on whether
 * their value is present. A detail block opens or closes with the row's afold flag. Visibility is
 * set on both branches of every check because BaseQuickAdapter reuses holders, so a line hidden
 * for one row would otherwise stay hidden for the next.
 */
package com.zaltetia.lengku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.MonitorData;
import com.zaltetia.lengku.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonitorAdapter extends BaseQuickAdapter<MonitorData.MsgBean.RowsBean, BaseViewHolder> {
    public MonitorAdapter(int layoutResId, List<MonitorData.MsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorData.MsgBean.RowsBean item) {

        // The three child click registrations only act through the adapter's child-click listener
        // set by the owning screen. The fold icon follows afold, showing pack_up while open and
        // afold while closed, to match the detail block below.
        helper.addOnClickListener(R.id.monitor_tv_trend)
                .addOnClickListener(R.id.monitor_iv_afold)
                .addOnClickListener(R.id.monitor_tv_title)
                .setText(R.id.monitor_tv_time, mContext.getString(R.string.update_time, item.tmpUpdateTime))
                .setText(R.id.monitor_tv_temp, mContext.getString(R.string.monitor_temp, NetUtils.formatTmp(item.tmp1Current)))
                .setText(R.id.monitor_tv_buff, mContext.getString(R.string.monitor_buff, item.timeoutflag == 1 ? "离线" : "在线"))
                .setText(R.id.monitor_tv_location, mContext.getString(R.string.monitor_location, item.installpos))
                .setText(R.id.monitor_tv_type, mContext.getString(R.string.monitor_type, item.levels == 0 ? "设备安全" : "正在报警"))
                .setText(R.id.monitor_tv_node, mContext.getString(R.string.monitor_node, item.unitName))
                .setText(R.id.monitor_tv_gprs, mContext.getString(R.string.monitor_gprs, item.signalStrength))
                .setText(R.id.monitor_tv_signal, mContext.getString(R.string.monitor_signal, item.waveSignalStrength))
                .setText(R.id.monitor_tv_update, mContext.getString(R.string.monitor_update, item.coreUpdateTime))
                .setText(R.id.monitor_tv_main, mContext.getString(R.string.monitor_main, item.corePowerStatus))
                .setText(R.id.monitor_tv_title, item.nodename)
                .setImageResource(R.id.monitor_iv_afold, item.afold ? R.mipmap.pack_up : R.mipmap.afold);
        // Humidity shows only when the string is non-empty and its value is not above 100: "100"
        // is shown and "100.5" is hidden. A non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.humidity) && !(Double.valueOf(item.humidity)>100)){
            helper.getView(R.id.monitor_tv_hum1).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_hum1,mContext.getString(R.string.monitor_hum1,NetUtils.formatTmp(item.humidity)));
        }else{
            helper.getView(R.id.monitor_tv_hum1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.humidity2) && !(Double.valueOf(item.humidity2)>100)){
            helper.getView(R.id.monitor_tv_hum2).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_hum2,mContext.getString(R.string.monitor_hum2,NetUtils.formatTmp(item.humidity2)));
        }else{
            helper.getView(R.id.monitor_tv_hum2).setVisibility(View.GONE);
        }

        // The next four blocks hide a line when its value is null or empty and otherwise show it
        // with the formatted text, so a device that reports no signal or core data gets no blank
        // line.
        if (TextUtils.isEmpty(item.signalStrength)) {
            helper.getView(R.id.monitor_tv_gprs).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.monitor_tv_gprs).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_gprs, mContext.getString(R.string.monitor_gprs, item.signalStrength));
        }

        if (TextUtils.isEmpty(item.waveSignalStrength)) {
            helper.getView(R.id.monitor_tv_signal).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.monitor_tv_signal).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_signal, mContext.getString(R.string.monitor_signal, item.waveSignalStrength));
        }
        if (TextUtils.isEmpty(item.coreUpdateTime)) {
            helper.getView(R.id.monitor_tv_update).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.monitor_tv_update).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_update, mContext.getString(R.string.monitor_update, item.coreUpdateTime));
        }

        if (TextUtils.isEmpty(item.corePowerStatus)) {
            helper.getView(R.id.monitor_tv_main).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.monitor_tv_main).setVisibility(View.VISIBLE);
            helper.setText(R.id.monitor_tv_main, mContext.getString(R.string.monitor_main, item.corePowerStatus));
        }

        LinearLayout view = helper.getView(R.id.monitor_ll_layout);
        // afold true opens the detail block. The flag is read from the row bean, so the open or
        // closed state holds when the row is rebound after scrolling.
        if (item.afold) {
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }
}
