/*
 * Fills one row per grouped temperature and humidity reading, formatting the temperature through
 * NetUtils.formatTmp and hiding the humidity view when a group has none.
 */
package com.zaltetia.lengku.adapter;

import android.view.View;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.GroupedTempAndHum;
import com.zaltetia.lengku.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistorysAdapter extends BaseQuickAdapter<GroupedTempAndHum, BaseViewHolder> {
    public HistorysAdapter(int layoutResId, List<GroupedTempAndHum> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupedTempAndHum item) {
        baseViewHolder.setText(R.id.historys_tv_temp, NetUtils.formatTmp(item.temp.toString()))
                .setText(R.id.historys_tv_time, item.gpsTime);
        // Both branches set visibility because rows are recycled. A null hum hides the view, and a
        // value such as 55 shows "55%RH" and makes the view visible again.
        if(item.hum == null){
            baseViewHolder.getView(R.id.historys_tv_humidity).setVisibility(View.GONE);
        }else{
            baseViewHolder.setText(R.id.historys_tv_humidity, item.hum.toString()+"%RH");
            baseViewHolder.getView(R.id.historys_tv_humidity).setVisibility(View.VISIBLE);
        }
    }

}
