/*
 * Fills each history row with a reading's time, node name, temperature, humidity and install
 * position, passing every value except the time through a string resource template.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.HistoryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryData.MsgBean.RowsBean, BaseViewHolder> {
    public HistoryAdapter(int layoutResId, List<HistoryData.MsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HistoryData.MsgBean.RowsBean rowsBean) {
        baseViewHolder.setText(R.id.history_tv_time, rowsBean.gpsTime)
                .setText(R.id.history_tv_node, mContext.getString(R.string.node_names, rowsBean.nodeName))
                .setText(R.id.history_tv_temp, mContext.getString(R.string.temps, String.valueOf(rowsBean.temperature1)))
                .setText(R.id.history_tv_hum, mContext.getString(R.string.hums, String.valueOf(rowsBean.hum)))
                .setText(R.id.history_tv_location, mContext.getString(R.string.history_location, rowsBean.installPos));
    }

}
