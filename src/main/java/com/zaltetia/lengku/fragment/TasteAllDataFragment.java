/*
 * Shows one tab's list of monitor rows inside TasteAllFragment's pager. The rows arrive as a
 * parcelable list in the fragment arguments, are copied into mData by initData and rendered by
 * MonitorsAdapter. Pull-to-refresh asks the parent fragment to reload every tab, and clicks on an
 * item's children open the trend screen or toast the row's company. initListener needs the adapter
 * that initData creates.
 */
package com.zaltetia.lengku.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.TrendActivity;
import com.zaltetia.lengku.adapter.MonitorsAdapter;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.MonitorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TasteAllDataFragment extends BaseFragment {

    private MainActivity mActivity;

    private List<MonitorBean.MsgBean.RowsBean> mData = new ArrayList<>();

    @BindView(R.id.monitor_rv_layout)
    RecyclerView mMonitorRvLayout;
    @BindView(R.id.monitor_srl_layout)
    SwipeRefreshLayout mMonitorSrlLayout;

    private MonitorsAdapter mMonitorsAdapter;

    /**
     * Passing the rows through arguments lets a recreated fragment rebuild its list from the same
     * data; putParcelableArrayList requires RowsBean to be Parcelable.
     */
    public static TasteAllDataFragment newInstance(ArrayList<MonitorBean.MsgBean.RowsBean> mData) {
        TasteAllDataFragment fragment = new TasteAllDataFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", mData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taste_all_data;
    }

    @Override
    public void initData() {
        ArrayList<MonitorBean.MsgBean.RowsBean> cartList = getArguments().getParcelableArrayList("data");
        // Clearing first stops rows from doubling if initData runs again, because mData is a field
        // that outlives the view.
        mData.clear();
        mData.addAll(cartList);

        mMonitorsAdapter = new MonitorsAdapter(R.layout.item_monitors, mData);
        mMonitorRvLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mMonitorRvLayout.setAdapter(mMonitorsAdapter);
        // The parent rebuilds every page when the reply arrives, so this fragment is replaced
        // rather than updated. Passing the refresh layout lets the parent stop the spinner on both
        // success and error, and type false skips the parent's guard against reloading pages that
        // already exist.
        mMonitorSrlLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((TasteAllFragment) getParentFragment()).getList(BaseApplication.get("unitIds", 0) + "", "", false, mMonitorSrlLayout);
            }
        });
    }

    @Override
    public void initListener() {
        mMonitorsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.monitors_tv_trend:
                        // The trend screen takes the unit id, node name and id from the row's
                        // first value entry, so each row is expected to have at least one value.
                        TrendActivity.show(mActivity, mData.get(position).value.get(0).unitid, mData.get(position).value.get(0).nodename, mData.get(position).value.get(0).id, mData.get(position).company);
                        break;
                    case R.id.monitors_tv_title:
                        showShortToast(mData.get(position).company);
                        break;
                }
            }
        });
    }
}
