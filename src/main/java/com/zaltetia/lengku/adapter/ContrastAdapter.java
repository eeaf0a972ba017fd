/*
 * Fills a comparison row for a monitored node with its name, update time and current temperature,
 * plus a checkbox image chosen by the item's check flag.
 */
package com.zaltetia.lengku.adapter;

import android.text.TextUtils;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContrastAdapter extends BaseQuickAdapter<MonitorBean.NodeListItem, BaseViewHolder> {
    public ContrastAdapter(int layoutResId, List<MonitorBean.NodeListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MonitorBean.NodeListItem nodeListItem) {
        baseViewHolder.setText(R.id.contrast_tv_title, nodeListItem.nodeName)
                .setText(R.id.contrast_tv_time, "更新时间："+nodeListItem.gpsTime)
                .setText(R.id.contrast_tv_temp, "当前温度："+(TextUtils.isEmpty(nodeListItem.temperature1) ? "": NetUtils.doubleToString(Double.parseDouble(nodeListItem.temperature1))) + "℃")
                .setImageResource(R.id.contrast_iv_check, nodeListItem.check ? R.mipmap.checkbox : R.mipmap.checkboxdefault);
    }

}
