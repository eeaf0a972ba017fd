/*
 * Renders one cold storage as a card with two nested lists, one of node names and one of node
 * readings, both rebuilt on every bind from one list. The card starts collapsed or expanded from
 * the bean's afold flag, and the toggle rewrites the shared list so both lists change together. A
 * click on a name or a reading opens TrendActivity for that node of this cold storage.
 */
package com.zaltetia.lengku.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.TrendActivity;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.widgt.MyRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MonitorsAdapter extends BaseQuickAdapter<MonitorBean.DataItem, BaseViewHolder> {
    public MonitorsAdapter(int layoutResId, List<MonitorBean.DataItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBean.DataItem item) {
        // Title and trend clicks are only registered as child clicks; the owning screen's
        // child-click listener handles them.
        helper.addOnClickListener(R.id.monitors_tv_title)
                .setText(R.id.monitors_tv_title, item.coldStorageName)
                .addOnClickListener(R.id.monitors_tv_trend);
        // Shared by the name list and the value list so both show the same rows
        List<MonitorBean.NodeListItem> list = new ArrayList<>();

        TextView view = helper.getView(R.id.monitors_tv_afold);
        // With two nodes or fewer there is nothing to fold, so the toggle is INVISIBLE, which
        // keeps its space in the layout rather than removing it.
        if (item.nodeList.size() > 2) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        MyRecyclerView rvNames = helper.getView(R.id.rv_names);
        MonitorNameAdapter monitorNameAdapter = new MonitorNameAdapter(R.layout.item_name, list);
        rvNames.setLayoutManager(new LinearLayoutManager(mContext));
        rvNames.setAdapter(monitorNameAdapter);
        monitorNameAdapter.setOnItemClickListener((adapter, v, position) -> {
            MonitorBean.NodeListItem node = monitorNameAdapter.getItem(position);
            TrendActivity.show(mContext, item.coldStorageId, item.coldStorageName, node.nodeId, node.nodeName);
        });
        // Each nested list gets one header view, so both have the same number of rows above their
        // items.
        View nameHeader = LayoutInflater.from(mContext).inflate(R.layout.item_name, null);
        monitorNameAdapter.addHeaderView(nameHeader);

        MyRecyclerView rvItems = helper.getView(R.id.monitors_rv);
        MonitorItemAdapter monitorItemAdapter = new MonitorItemAdapter(R.layout.item_monitor_item, list, item.isHasHumidity());
        rvItems.setLayoutManager(new LinearLayoutManager(mContext));
        rvItems.setAdapter(monitorItemAdapter);
        monitorItemAdapter.setOnItemClickListener((adapter, v, position) -> {
            MonitorBean.NodeListItem node = monitorItemAdapter.getItem(position);
            TrendActivity.show(mContext, item.coldStorageId, item.coldStorageName, node.nodeId, node.nodeName);
        });

        View header = LayoutInflater.from(mContext).inflate(R.layout.header_info, null);
        TextView humView = header.findViewById(R.id.monitors_tv_hum);
        // The header's humidity column follows the same isHasHumidity() value that
        // MonitorItemAdapter uses for each row.
        if (item.isHasHumidity()) {
            humView.setVisibility(View.VISIBLE);
        } else {
            humView.setVisibility(View.GONE);
        }

        monitorItemAdapter.addHeaderView(header);

        // Collapsed: show at most the first two nodes
        if (!item.afold) {
            view.setText("展开");
            // The list is cleared before refilling because both adapters hold this same object.
            // For example, five nodes leave nodes 0 and 1 when collapsed and all five when
            // expanded.
            list.clear();
            if (item.nodeList.size() > 2) {
                list.add(item.nodeList.get(0));
                list.add(item.nodeList.get(1));
            } else {
                list.addAll(item.nodeList);
            }
        } else {

            view.setText("收缩");
            list.clear();
            list.addAll(item.nodeList);

        }

        monitorNameAdapter.replaceData(list);
        monitorItemAdapter.replaceData(list);

        // The toggle flips afold on the bean before refilling, so the chosen state survives a
        // later rebind; both adapters are refreshed afterwards.
        view.setOnClickListener(v -> {
            item.afold = !item.afold;
            if (!item.afold) {
                view.setText("展开");
                list.clear();
                if (item.nodeList.size() > 2) {
                    list.add(item.nodeList.get(0));
                    list.add(item.nodeList.get(1));
                } else {
                    list.addAll(item.nodeList);
                }
            } else {
                view.setText("收缩");
                list.clear();
                list.addAll(item.nodeList);
            }
            monitorNameAdapter.replaceData(list);
            monitorItemAdapter.replaceData(list);
        });
    }

    /**
     * Returning the position as view type gives each position its own type, so RecyclerView reuses
     * a card's holder only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
