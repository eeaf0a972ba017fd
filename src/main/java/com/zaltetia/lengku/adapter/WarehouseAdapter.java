/*
 * Binds one node's temperature summary into a row: the unit name as given, plus the node name, the
 * minimum, maximum and average temperature, two day report values and their comparison. Each value
 * after the unit name fills the format argument of its own string resource, passed as is, so that
 * resource decides how the value appears.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.WarehouseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WarehouseAdapter extends BaseQuickAdapter<WarehouseData.MsgBean.RowsBean, BaseViewHolder> {
    public WarehouseAdapter(int layoutResId, List<WarehouseData.MsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseData.MsgBean.RowsBean item) {
        helper.setText(R.id.warehouse_tv_company, item.unitName)
                .setText(R.id.warehouse_tv_node, mContext.getString(R.string.node_name, item.nodeName))
                .setText(R.id.warehouse_tv_min, mContext.getString(R.string.min_temp, item.temperatureMin))
                .setText(R.id.warehouse_tv_max, mContext.getString(R.string.max_temp, item.temperatureMax))
                .setText(R.id.warehouse_tv_avg, mContext.getString(R.string.avg_temp, item.tmp1Avg))
                .setText(R.id.warehouse_tv_day1, mContext.getString(R.string.day1_number, item.dayReport1))
                .setText(R.id.warehouse_tv_day2, mContext.getString(R.string.day2_number, item.dayReport2))
                .setText(R.id.warehouse_tv_compare, mContext.getString(R.string.day_compare, item.dayRepor1AndReport2));

    }
}
