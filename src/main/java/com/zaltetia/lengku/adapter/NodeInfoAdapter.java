/*
 * Lists node names for selection, greying out and disabling any node flagged as in arrears.
 */
package com.zaltetia.lengku.adapter;

import android.graphics.Color;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.NodeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NodeInfoAdapter extends BaseQuickAdapter<NodeInfo.Info, BaseViewHolder> {
    public NodeInfoAdapter(int layoutResId, List<NodeInfo.Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NodeInfo.Info item) {
        
        helper.setText(R.id.mainnumber_tv, item.nodeName);
        // Nodes in arrears are greyed out and not selectable
        if (item.arrearsMark != null && item.arrearsMark){
            helper.itemView.setEnabled(false);
            helper.setTextColor(R.id.mainnumber_tv,Color.LTGRAY);
        }else{
            helper.itemView.setEnabled(true);
            helper.setTextColor(R.id.mainnumber_tv,Color.BLACK);
        }
    }
}
