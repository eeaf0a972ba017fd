/*
 * Shows a searchable, refreshable list of ring records for a chosen company and facility, lets the
 * user tick rows, and opens a settings screen for the ticked ones. Every request goes through
 * sSharedApi with the stored token. The company id is kept in mMonitorId and the facility id in
 * mFacilityId, and one popup with one RecyclerView and adapter serves as both the company picker
 * and the facility picker. On start, initView fetches the first matching company through
 * initColds, which then runs searchMonitor. After that, arrow and search clicks go through
 * onViewClicked, and pull-to-refresh or a successful return from the settings screen reloads the
 * list.
 */
package com.zaltetia.lengku.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetia.lengku.GlobalApplication;
import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.SettingActivity;
import com.zaltetia.lengku.adapter.CompanyAdapter;
import com.zaltetia.lengku.adapter.RingAdapter;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.zaltetia.lengku.bean.RingBean;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 位号查询
 */

public class RingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public final static int PAGE_SIZE = 10;
    /**
     * Request code for the settings screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public final static int TO_SETTING = 404;
    @BindView(R.id.monitor_tv_cold)
    EditText mMonitorTvCold;
    @BindView(R.id.monitor_iv_down)
    ImageView mMonitorIvDown;
    @BindView(R.id.monitor_tv_name)
    EditText mMonitorTvName;
    @BindView(R.id.monitor_iv_downs)
    ImageView mMonitorIvDowns;
    @BindView(R.id.monitor_tv_search)
    TextView mMonitorTvSearch;
    @BindView(R.id.monitor_rv_layout)
    RecyclerView mMonitorRvLayout;
    private RecyclerView mRvCompany;
    private CompanyAdapter mCompanyAdapter;
    private RingAdapter mRingAdapter;
    /**
     * Rows shown by mRingAdapter; each non-empty search result replaces it with a new list, and
     * the rows' isCheck flags decide what setting() sends.
     */
    private List<RingBean.MsgBean.RowsBean> mData = new ArrayList<>();

    /**
     * Backing list for mCompanyAdapter, used by both pickers; it is cleared and refilled in place
     * so the adapter created on the first load keeps seeing the same list object.
     */
    private List<CompanyInfo.MsgBean> mCompanyData = new ArrayList<>();
    private PopupWindow mCompanyPop;
    /**
     * Id of the selected company; 0 means none yet, which makes the facility arrow and the search
     * button fetch a company first.
     */
    private int mMonitorId;
    /**
     * Set only when a facility is picked from the popup.
     */
    private int mFacilityId;
    private MainActivity mActivity;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private int mPageNumber = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    public void onAttach(Context context) {//绑定 Fragment 时调用，在这里可以获得宿主 Activity
        super.onAttach(context);
        // Assumes the host is MainActivity, so any other host throws ClassCastException; mActivity
        // then serves as the context for every request, layout manager and popup.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void initView(View view) {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);

        mRingAdapter = new RingAdapter(R.layout.item_ring, mData);
        mMonitorRvLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mMonitorRvLayout.setAdapter(mRingAdapter);

        // Starts with no company, shows the refresh spinner, then fetches the first company
        // matching the box text and searches without a dialog (type 1, no dialog).
        mMonitorId = 0;
        swipeRefreshLayout.setRefreshing(true);
        initColds(1, false);
    }

    /**
     * 请求公司名称返回的数据
     */
    private void initColds(final int type, boolean isShowDialog) {
        // type picks the follow-up once the first returned company is stored: 1 runs
        // searchMonitor, 2 opens the facility picker, and any other value only stores it. The
        // company box text is sent as the filter.
        sSharedApi.getCold(BaseApplication.get("token", ""), mMonitorTvCold.getText().toString())
                .compose(Transformer.<CompanyInfo>switchSchedulers(mActivity, isShowDialog))
                .subscribe(new CommonObserver<CompanyInfo>(mActivity) {
                    @Override
                    public void doOnError(Throwable e) {
                        super.doOnError(e);
                        // The spinner is stopped on error as well as on success, so a failed
                        // refresh does not leave it spinning.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Only code 1 with at least one company updates the box and mMonitorId;
                        // otherwise nothing changes and no follow-up runs.
                        if (companyInfo.code == 1) {
                            if (companyInfo.msg.size() > 0) {
                                mMonitorTvCold.setText(companyInfo.msg.get(0).name);
                                mMonitorId = companyInfo.msg.get(0).id;
                                if (type == 1) {
                                    searchMonitor(false);
                                } else if (type == 2) {
                                    initFacilityName();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        // Gaining focus empties the box, so a click on an arrow that calls requestFocus sends an
        // empty filter when the box was not already focused.
        mMonitorTvCold.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mMonitorTvCold.setText("");
                }
            }
        });
        mMonitorTvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mMonitorTvName.setText("");
                }
            }
        });
        mRingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the row's tick and redraws only that row; setting() collects the ticked
                // rows.
                mData.get(position).isCheck = !mData.get(position).isCheck;
                mRingAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * 获取节点名称
     */
    private void initFacilityName() {
        // Filters facilities by mMonitorId and the current facility box text, with a loading
        // dialog.
        sSharedApi.getFacilityInfo(BaseApplication.get("token", ""), mMonitorId, mMonitorTvName.getText().toString())
                .compose(Transformer.<CompanyInfo>switchSchedulers(mActivity, true))
                .subscribe(new CommonObserver<CompanyInfo>(mActivity) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            // Must run before the adapter code, because on the first call
                            // initCompanyPop is what creates mRvCompany.
                            initCompanyPop(mMonitorTvName);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            // The adapter is built once; later loads from either picker only
                            // notify it, because mCompanyData was refilled in place.
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(mActivity));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            // The click listener is reset on every load, so after this call taps
                            // fill the facility box and mFacilityId; a later initCold switches it
                            // back to company behaviour.
                            mCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
                                mMonitorTvName.setText(mCompanyData.get(position).name);
                                mFacilityId = mCompanyData.get(position).id;
                                mMonitorTvName.clearFocus();
                                if (mCompanyPop.isShowing()) {
                                    mCompanyPop.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 查询测点监控
     *
     * @param isShow
     */
    private void searchMonitor(boolean isShow) {
        // The company argument is "" when the company box is empty, and otherwise mMonitorId as
        // text; for example, box "X" with id 12 sends "12". The facility box text is sent
        // unchanged.
        sSharedApi.getRing(BaseApplication.get("token", ""), TextUtils.isEmpty(mMonitorTvCold.getText().toString()) ? "" : mMonitorId + "", mMonitorTvName.getText().toString())
                .compose(Transformer.<RingBean>switchSchedulers(mActivity, isShow))
                .subscribe(new CommonObserver<RingBean>(mActivity) {
                    @Override
                    public void doOnError(Throwable e) {
                        super.doOnError(e);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void doOnNext(RingBean bean) {
                        super.doOnNext(bean);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.code == 1) {
                            // An empty result keeps the previous rows on screen and only shows a
                            // "no results" toast.
                            if (bean.msg.rows.size() > 0) {
                                // mData is pointed at the new list so that item clicks and
                                // setting() read the same rows the adapter shows.
                                mData = bean.msg.rows;
                                mRingAdapter.setNewData(mData);
                            } else {
                                Toast.makeText(mActivity, "未查询到相关结果", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 公司名称
     */
    private void initCold() {
        // Same request as initColds, but it shows every returned company in the popup instead of
        // taking the first one automatically.
        sSharedApi.getCold(BaseApplication.get("token", ""), mMonitorTvCold.getText().toString())
                .compose(Transformer.<CompanyInfo>switchSchedulers(mActivity, true))
                .subscribe(new CommonObserver<CompanyInfo>(mActivity) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            initCompanyPop(mMonitorTvCold);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(mActivity));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            mCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Choosing a company different from the one in the box clears
                                    // the facility box. For example, box "A" and pick "B" clears
                                    // it, while picking "A" keeps it. The name is trimmed before
                                    // both the comparison and the display.
                                    if (!TextUtils.equals(mCompanyData.get(position).name.trim(), mMonitorTvCold.getText().toString())) {
                                        mMonitorTvName.setText("");
                                    }
                                    mMonitorTvCold.setText(mCompanyData.get(position).name.trim());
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

    //pop
    private void initCompanyPop(View view) {
        // Popup and list are created only on the first call; the view passed to the constructor is
        // replaced as content by the inflated layout. Later calls only show it below the given
        // view, and a touch outside closes it.
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_main_number, null);
            mRvCompany = popView.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(popView);
            mCompanyPop.setOutsideTouchable(true);
        }
        mCompanyPop.showAsDropDown(view);
    }

    @OnClick({R.id.monitor_tv_cold, R.id.monitor_iv_down, R.id.monitor_tv_name, R.id.monitor_iv_downs, R.id.monitor_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.monitor_iv_down:
                // requestFocus runs the focus listener, which empties the box, before initCold
                // reads the box as its filter.
                mMonitorTvCold.requestFocus();
                TDevice.invisibleKeyboard(mActivity, GlobalApplication.getInstance());
                initCold();
                break;
            case R.id.monitor_iv_downs:
                mMonitorTvName.requestFocus();
                // The facility list needs a company id; without one, initColds(2) fetches the
                // first company and then opens the facility picker.
                if (mMonitorId != 0) {
                    initFacilityName();
                    TDevice.invisibleKeyboard(mActivity, GlobalApplication.getInstance());
                } else {
                    initColds(2, true);
                }
                break;
            case R.id.monitor_tv_search:
                TDevice.invisibleKeyboard(mActivity, GlobalApplication.getInstance());
                // Searching with no company chosen first takes the first company via initColds(1),
                // which then searches.
                if (mMonitorId != 0) {
                    searchMonitor(true);
                } else {
                    initColds(1, true);
                }
                break;
        }
    }

    /**
     * Gathers the ids of ticked rows as strings and joins their node names with "/". For example,
     * ticked rows named P and Q give the title "P/Q" and a list of two ids. With nothing ticked,
     * only a toast asking to pick a node is shown.
     */
    public void setting() {
        ArrayList<String> stringList = new ArrayList<>();
        String title = "";
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck) {
                stringList.add(mData.get(i).id + "");
                if (TextUtils.isEmpty(title)) {
                    title = mData.get(i).nodename;
                } else {
                    title = title + "/" + mData.get(i).nodename;
                }
            }
        }
        if (stringList.size() != 0) {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            intent.putStringArrayListExtra("list", stringList);
            intent.putExtra("nameTitle", title);
            startActivityForResult(intent, TO_SETTING);
        } else showShortToast("请选择节点名称");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result reloads the list, with a dialog, so a cancelled settings screen leaves
        // the rows and ticks as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_SETTING:
                    searchMonitor(true);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the search with the current boxes and no dialog; the observer stops the spinner.
        searchMonitor(false);
    }
}
