/*
 * Shows cold-storage monitoring entries in a pull-to-refresh list. initData creates the adapter
 * over mData and runs the first load. getList posts the optional nodeName filter and, on a 200
 * response, replaces the contents of mData and hands that list to the adapter. initListener sends
 * item taps to the trend screen or to a name toast, and reloads the list on pull.
 */
package com.zaltetia.lengku.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控 fragment
 */
public class MonitorFragment extends BaseFragment {
    @BindView(R.id.monitor_rv_layout) RecyclerView mMonitorRvLayout;
    @BindView(R.id.monitor_srl_layout) SwipeRefreshLayout mMonitorSrlLayout;

    private MainActivity mActivity;

    /**
     * This is the same list instance the adapter holds; item taps index it by adapter position, so
     * it must match what is displayed.
     */
    private List<MonitorBean.DataItem> mData = new ArrayList<>();
    private MonitorsAdapter mMonitorsAdapter;
    /**
     * Public filter sent whenever it is non-null; pull-to-refresh sets it to "", which still sends
     * a nodeName key with an empty value.
     */
    public String nodeName;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 这里的 context 参数，传入的就是其所关联的 Activity 对象
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void initData() {
        mMonitorsAdapter = new MonitorsAdapter(R.layout.item_monitors, mData);
        mMonitorsAdapter.bindToRecyclerView(mMonitorRvLayout);
        // The spinner shows for the first load, and both callbacks in getList turn it off.
        mMonitorSrlLayout.setRefreshing(true);
        try {
            getList(false);
        } catch (JSONException e) {
            // A JSONException from building the body is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public void getList(boolean isShowDialog) throws JSONException {
        String json="";
        // A nodeName of "A" gives {"nodeName":"A"}, while null gives {}.
        if (nodeName!=null){
            json=new JSONObject().put("nodeName",nodeName).toString();
        }else {
            json=new JSONObject().toString();
        }
        RequestBody  requestBody=convertToJsonRequestBody(json);
        sSharedApi.selectNodesTree(BaseApplication.get("tokenType","")+" "+BaseApplication.get("token",""), requestBody)
                .compose(Transformer.switchSchedulers(mActivity,isShowDialog))
                .subscribe(new NewCommonObserver<MonitorBean>(mActivity) {
                    @Override
                    public void doOnError(Throwable e) {
                        mMonitorSrlLayout.setRefreshing(false);
                        super.doOnError(e);
                    }

                    @Override
                    public void doOnNext(MonitorBean bean) {
                        super.doOnNext(bean);
                        mMonitorSrlLayout.setRefreshing(false);
                        // Any code other than 200 leaves the old list and the adapter untouched.
                        if(bean.code==200){
                            mData.clear();
                            if (!bean.data.isEmpty()){
                                mData.addAll(bean.data);
                            }else {
                                // Empty data still clears mData, so the adapter ends up showing
                                // nothing.
                                Toast.makeText(mActivity,"未获取到相关数据",Toast.LENGTH_SHORT).show();
                            }
                            mMonitorsAdapter.setNewData(mData);
                        }
                    }
                });
    }

    /**
     * String --> JSON --> RequestBody
     */
    public static RequestBody convertToJsonRequestBody(String str)
    {
        return RequestBody.create(str, MediaType.get("application/json;charset=UTF-8"));
    }
    @Override
    public void initListener() {
        mMonitorsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.monitors_tv_trend://跳转至 走势页面
                    // The trend screen gets the tapped entry's storage id and name together with
                    // its first node's id and name.
                    TrendActivity.show(mActivity,
                            mData.get(position).coldStorageId,
                            mData.get(position).coldStorageName,
                            mData.get(position).nodeList.get(0).nodeId,
                            mData.get(position).nodeList.get(0).nodeName);
                    break;
                case R.id.monitors_tv_title:
                    showShortToast(mData.get(position).coldStorageName);
                    break;
            }
        });
        mMonitorSrlLayout.setOnRefreshListener(() -> {
            nodeName="";
            try {
                getList(false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor;
    }
}
