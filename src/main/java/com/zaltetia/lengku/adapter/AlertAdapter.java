/*
 * Fills each alert row from one AlertData.MsgBean.RowsBean. The send time is placed as it is, and
 * every other field goes through a string resource that takes the value as its single argument.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.AlertData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AlertAdapter extends BaseQuickAdapter<AlertData.MsgBean.RowsBean, BaseViewHolder> {
    public AlertAdapter(int layoutResId, List<AlertData.MsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlertData.MsgBean.RowsBean rowsBean) {
        // setText returns the holder, so all seven views are filled in one chain. Changing a
        // label's wording means editing its string resource, not this code.
        baseViewHolder.setText(R.id.alert_tv_time, rowsBean.sendTime)
                .setText(R.id.alert_tv_node, mContext.getString(R.string.node_name, rowsBean.nodeName))
                .setText(R.id.alert_tv_type, mContext.getString(R.string.alert_type, rowsBean.alarmType))
                .setText(R.id.alert_tv_send, mContext.getString(R.string.send_type, rowsBean.sendType))
                .setText(R.id.alert_tv_location, mContext.getString(R.string.send_location, rowsBean.sendNo))
                .setText(R.id.alert_tv_msg, mContext.getString(R.string.alert_msg, rowsBean.sendContent))
                .setText(R.id.alert_tv_result, mContext.getString(R.string.alert_result, rowsBean.sendResult));
    }


}
