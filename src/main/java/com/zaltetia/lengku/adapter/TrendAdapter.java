/*
 * Binds one time point of a trend: time, temperature, location and an optional humidity value.
 */
package com.zaltetia.lengku.adapter;

import android.view.View;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.GroupedTempAndHum;
import com.zaltetia.lengku.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrendAdapter extends BaseQuickAdapter<GroupedTempAndHum, BaseViewHolder> {
    public TrendAdapter(int layoutResId, List<GroupedTempAndHum> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupedTempAndHum item) {
        // Each space in gpsTime becomes a line break, splitting the time over several lines.
        // gpsTime and temp must be non-null here, and temp is narrowed to float before formatting.
        helper.setText(R.id.trend_tv_time, item.gpsTime.replace(" ", "\n"))
                .setText(R.id.trend_tv_temp, NetUtils.doubleToString(item.temp.floatValue()));
        helper.setText(R.id.tv_location,item.installPos);
        // A null humidity hides the view with GONE; the visible branch is needed because holders
        // are reused.
        if (item.hum != null) {
            helper.setText(R.id.trend_tv_hum, item.hum.toString());
            helper.setVisible(R.id.trend_tv_hum, true);
        } else {
            helper.getView(R.id.trend_tv_hum).setVisibility(View.GONE);
        }
    }
}
