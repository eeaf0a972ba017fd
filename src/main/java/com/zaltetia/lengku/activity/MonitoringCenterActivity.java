/*
 * Shows paged monitoring rows for one picked unit, with an optional node-name filter. A unit is
 * chosen either from the launch extras or from a dropdown filled by getCold, and that choice sets
 * mMonitorId. The node-name dropdown, filled by getFacilityInfo, needs that id first, and
 * searchMonitor refuses to run while it is 0. Both dropdowns share one PopupWindow, one list
 * mCompanyData and one CompanyAdapter, so each lookup overwrites the other's rows and click
 * handler. searchMonitor either resets the list when given offset 0 or appends the next offset,
 * and it installs its own load-more trigger once a full page is held.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.GlobalApplication;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.CompanyAdapter;
import com.zaltetia.lengku.adapter.MonitorAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.zaltetia.lengku.bean.MonitorData;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonitoringCenterActivity extends BaseActivity {

    @BindView(R.id.monitor_tv_cold)
    EditText mMonitorTvCold;
    @BindView(R.id.monitor_tv_name)
    EditText mMonitorTvName;
    @BindView(R.id.monitor_tv_search)
    TextView mMonitorTvSearch;
    @BindView(R.id.monitor_rv_layout)
    RecyclerView mMonitorRvLayout;

    /**
     * Created on the first dropdown result and reused by both dropdowns, which only swap the
     * contents of mCompanyData.
     */
    private CompanyAdapter mCompanyAdapter;
    /**
     * Rows of whichever dropdown was filled last; cleared and refilled on every lookup.
     */
    private List<CompanyInfo.MsgBean> mCompanyData = new ArrayList<>();

    public static final int PAGE_SIZE = 10;

    /**
     * Row offset sent as "start", not a page index: it grows by PAGE_SIZE on each load-more,
     * giving 0, 10, 20 and so on.
     */
    private int mPageNumber = 0;

    private PopupWindow mCompanyPop;
    /**
     * Id of the picked unit; 0 means none is picked and makes searchMonitor stop with a toast.
     */
    private int mMonitorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_center;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.monitoring_center);
    }

    private List<MonitorData.MsgBean.RowsBean> mData = new ArrayList<>();
    private MonitorAdapter mMonitorAdapter;

    /**
     * Opens this screen for a given unit. The nodename extra is written into the unit field, not
     * the node-name field, and a unitid of 0 behaves like no extra at all.
     */
    public static void show(Context context, int unitid, String nodename) {
        Intent intent = new Intent(context, MonitoringCenterActivity.class);
        intent.putExtra("unitid", unitid);
        intent.putExtra("nodename", nodename);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mMonitorAdapter = new MonitorAdapter(R.layout.item_monitor_center, mData);
        mMonitorRvLayout.setLayoutManager(new LinearLayoutManager(this));
        mMonitorRvLayout.setAdapter(mMonitorAdapter);
        // A missing extra yields 0, which makes the screen fall back to picking the first unit the
        // server returns.
        mMonitorId = getIntent().getIntExtra("unitid", 0);
        if (mMonitorId != 0) {
            mMonitorTvCold.setText(getIntent().getStringExtra("nodename"));
            TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
            searchMonitor(0);
        } else {
            initColds();
        }

    }

    /**
     * Auto-picks the first unit from getCold and searches it. When the code is not 1 or the list
     * is empty, nothing is set and mMonitorId stays 0.
     */
    private void initColds() {
        sSharedApi.getCold(BaseApplication.get("token", ""), mMonitorTvCold.getText().toString())
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<CompanyInfo>(this) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            if (companyInfo.msg.size() > 0) {
                                mMonitorTvCold.setText(companyInfo.msg.get(0).name);
                                mMonitorId = companyInfo.msg.get(0).id;
                                searchMonitor(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        // Handles taps inside a row. The trend link opens TrendActivity with the unit id and that
        // row's fields. The fold icon flips the row's afold flag and rebinds every row. The title
        // shows the row's node name in a toast.
        mMonitorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.monitor_tv_trend:
                    TrendActivity.show(this, mMonitorId, mData.get(position).unitName, mData.get(position).id, mData.get(position).nodename);
                    break;
                case R.id.monitor_iv_afold:
                    boolean afold = mData.get(position).afold;
                    mData.get(position).afold = !afold;
                    mMonitorAdapter.notifyDataSetChanged();
                    break;
                case R.id.monitor_tv_title:
                    showShortToast(mData.get(position).nodename);
                    break;
            }
        });
        // Gaining focus wipes the field and the unit picked in it, so tapping it or calling
        // requestFocus on it discards the current text.
        mMonitorTvCold.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mMonitorTvCold.setText("");
                    mMonitorId = 0;
                }
            }
        });
        mMonitorTvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the unit field, this keeps mMonitorId, so emptying the name only drops
                // the filter.
                if (hasFocus){
                    mMonitorTvName.setText("");
                }
            }
        });
    }

    @OnClick({R.id.monitor_tv_search, R.id.monitor_iv_down, R.id.monitor_iv_downs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.monitor_tv_search:
                // Hides the keyboard and restarts from offset 0, replacing the current list.
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                searchMonitor(0);
                break;
            case R.id.monitor_iv_down:
                // If the field was not focused yet, this triggers the focus listener, so the
                // lookup below is sent with empty text.
                mMonitorTvCold.requestFocus();
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                initCold();
                break;
            case R.id.monitor_iv_downs:
                mMonitorTvName.requestFocus();
                // Node names are looked up per unit, so a picked unit is required; otherwise only
                // a toast is shown.
                if (mMonitorId != 0) {
                    initFacilityName();
                    TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                } else {
                    showShortToast("请先输入公司名称");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the shared dropdown with node names of the picked unit, filtered by the current name
     * text. Picking one only sets the name field: mMonitorId is left as is, and no search starts
     * until the search button is pressed.
     */
    private void initFacilityName() {
        sSharedApi.getFacilityInfo(BaseApplication.get("token", ""), mMonitorId, mMonitorTvName.getText().toString())
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<CompanyInfo>(this) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            // Must run before mRvCompany is used below, because the popup and its
                            // list view are only created there on the first call.
                            initCompanyPop(mMonitorTvName);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(MonitoringCenterActivity.this));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            // Replaces the click handler set by initCold, since both dropdowns
                            // share this adapter.
                            mCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
                                mMonitorTvName.setText(mCompanyData.get(position).name);
                                mMonitorTvName.clearFocus();
                                if (mCompanyPop.isShowing()) {
                                    mCompanyPop.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    private void searchMonitor(int page) {
        // Without a picked unit no request is made. This also blocks the search after the focus
        // listener has just cleared the field, or when a unit name was typed by hand.
        if (TextUtils.isEmpty(mMonitorTvCold.getText().toString()) || mMonitorId == 0) {
            showShortToast("请选择冷库列表");
            return;
        }
        // Query for one page: start is the row offset and size the page length, so the second load
        // sends start=10 and size=10.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", BaseApplication.get("token", ""));
        map.put("start", String.valueOf(page));
        map.put("size", String.valueOf(PAGE_SIZE));
        map.put("unitIds", String.valueOf(mMonitorId));
        String name = mMonitorTvName.getText().toString();
        // An empty name leaves the nodename key out of the request.
        if (!TextUtils.isEmpty(name)) {
            map.put("nodename", name);
        }
        sSharedApi.getMonitor(map).compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<MonitorData>(this) {
                    @Override
                    public void doOnNext(MonitorData monitorData) {
                        super.doOnNext(monitorData);
                        if (monitorData.code == 1) {
                            List<MonitorData.MsgBean.RowsBean> rows = monitorData.msg.rows;
                            // A fresh search drops earlier rows and resets the offset; load-more
                            // calls pass a nonzero offset and append.
                            if (page == 0) {
                                mPageNumber = 0;
                                mData.clear();
                            }
                            mData.addAll(rows);
                            mMonitorAdapter.notifyDataSetChanged();
                            // This toast also fires when a later page comes back empty, not only
                            // on an empty first search.
                            if (rows.size() == 0) {
                                showShortToast(getString(R.string.no_data));
                            }
                            if (rows.size() != 0) {
                                mMonitorAdapter.loadMoreComplete();
                            }
                            if (rows.size() == 0) {
                                mMonitorAdapter.loadMoreEnd();
                            }
                            // Load-more turns on once at least a full page is held. With 10 rows
                            // first it is enabled, and scrolling waits 1 s and sends start=10. If
                            // 3 more rows come back, 13 are held and loadMoreComplete runs. The
                            // next call sends start=20, gets 0 rows and ends loading. A first
                            // result of 7 rows keeps it off.
                            if (mData.size() >= PAGE_SIZE) {
                                mMonitorAdapter.setEnableLoadMore(true);
                                // The listener is set again on each response. Each trigger
                                // advances the shared field before requesting, so the next offset
                                // comes from mPageNumber, not from page.
                                mMonitorAdapter.setOnLoadMoreListener(() -> {
                                    mMonitorRvLayout.postDelayed(() -> {
                                        mPageNumber = mPageNumber + PAGE_SIZE;
                                        searchMonitor(mPageNumber);
                                    }, 1000);
                                }, mMonitorRvLayout);
                            } else {
                                mMonitorAdapter.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * The list inside the popup; it is null until initCompanyPop first runs.
     */
    private RecyclerView mRvCompany;

    /**
     * Fills the shared dropdown with units matching the unit field's text. Picking one sets the
     * text and mMonitorId but does not search.
     */
    private void initCold() {
        sSharedApi.getCold(BaseApplication.get("token", ""), mMonitorTvCold.getText().toString())
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<CompanyInfo>(this) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {

                            initCompanyPop(mMonitorTvCold);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(MonitoringCenterActivity.this));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            mCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A different unit makes the typed node name stale, so it is
                                    // cleared, while re-picking the same unit keeps it. The
                                    // comparison uses the trimmed name, which is also what gets
                                    // stored.
                                    if (!TextUtils.equals(mCompanyData.get(position).name.trim(), mMonitorTvCold.getText().toString())) {
                                        mMonitorTvName.setText("");
                                    }
                                    mMonitorTvCold.setText(mCompanyData.get(position).name.trim());
                                    // Dropping focus here means a later tap on the field gains
                                    // focus again and clears it through the focus listener.
                                    mMonitorTvCold.clearFocus();
                                    mMonitorId = mCompanyData.get(position).id;
                                    if (mCompanyPop.isShowing()) {
                                        mCompanyPop.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the popup only once: its content is replaced with the inflated list layout, and that
     * list is kept in mRvCompany. Later calls only show it again under the given anchor. Being
     * focusable and outside-touchable lets a touch outside close it.
     */
    private void initCompanyPop(View view) {
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_main_number, null);
            mRvCompany = popView.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(popView);
            mCompanyPop.setFocusable(true);
            mCompanyPop.setOutsideTouchable(true);
        }
        mCompanyPop.showAsDropDown(view);
    }

}
