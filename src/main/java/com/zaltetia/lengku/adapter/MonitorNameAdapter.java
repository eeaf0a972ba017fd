/*
 * Shows only each node's name, one per row; MonitorsAdapter pairs it with MonitorItemAdapter over
 * the same list so the names and readings come from the same nodes.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.MonitorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonitorNameAdapter extends BaseQuickAdapter<MonitorBean.NodeListItem, BaseViewHolder> {
    public MonitorNameAdapter(int layoutResId, List<MonitorBean.NodeListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBean.NodeListItem item) {
        helper.setText(R.id.monitor_tv_nodename, item.nodeName);
    }
}
