/*
 * Shows a list of companies, putting only each CompanyInfo.MsgBean's name into the row's
 * mainnumber_tv text view; the layout passed to the constructor must contain that id.
 */
package com.zaltetia.lengku.adapter;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyInfo.MsgBean, BaseViewHolder> {
    public CompanyAdapter(int layoutResId, List<CompanyInfo.MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CompanyInfo.MsgBean item) {
        baseViewHolder.setText(R.id.mainnumber_tv, item.name);
    }

}
