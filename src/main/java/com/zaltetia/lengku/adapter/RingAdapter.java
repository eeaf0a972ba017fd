/*
 * Binds one device row: an optional preset temperature range, a power-alarm state line, the device
 * name, number and unit, and a checkbox icon that follows the row's isCheck flag.
 */
package com.zaltetia.lengku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.RingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class RingAdapter extends BaseQuickAdapter<RingBean.MsgBean.RowsBean, BaseViewHolder> {
    public RingAdapter(int layoutResId, List<RingBean.MsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingBean.MsgBean.RowsBean item) {

        // The range shows only when tmp1min is non-empty, and tmp1max is parsed under the same
        // test, so it must then hold a number too. With "#0.0", values 5 and 12.34 print as
        // [5.0,12.3].
        if (!TextUtils.isEmpty(item.tmp1min)) {
            DecimalFormat df = new DecimalFormat("#0.0");
            Double tmp1min = Double.parseDouble(item.tmp1min);
            Double tmp1max = Double.parseDouble(item.tmp1max);
            ((TextView) helper.getView(R.id.ring_tv_preset)).setText("预设温度：[" + df.format(tmp1min) + "," + df.format(tmp1max) + "]");
            helper.getView(R.id.ring_tv_preset).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ring_tv_preset).setVisibility(View.GONE);
        }

        // Only a nodeStatus equal to "0" selects the first text; null, empty or any other value
        // selects the second.
        helper.setText(R.id.ring_tv_ele_alarm, !TextUtils.isEmpty(item.nodeStatus) && item.nodeStatus.equals("0") ? "电量报警：已关闭" : "电量报警：已开启");

        helper.setText(R.id.ring_tv_company, item.nodename)
                .setText(R.id.ring_tv_number, "设备编号：" + item.fnum)
                .setText(R.id.ring_tv_unit, "所属单位：" + item.unitName)
                .setImageResource(R.id.ring_iv_check, item.isCheck ? R.mipmap.checkbox : R.mipmap.checkboxdefault);
    }
}
