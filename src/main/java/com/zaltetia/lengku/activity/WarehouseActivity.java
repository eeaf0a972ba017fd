/*
 * Runs one of two report screens chosen by the "type" extra: type 1 is titled as a temperature
 * report and type 2 as an alert search. The user picks a time range, a company and then a facility
 * of that company through a drop-down popup, and each pick stores an id that search and export
 * need. searchWareHouse loads rows into the matching list adapter page by page. downLoad opens an
 * export URL for the same filters in a viewer app. The company and facility pickers share one
 * popup, one backing list and one adapter, so whichever lookup ran last decides what a row click
 * fills in.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltetia.lengku.GlobalApplication;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.AlertAdapter;
import com.zaltetia.lengku.adapter.CompanyAdapter;
import com.zaltetia.lengku.adapter.WarehouseAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.AlertData;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.zaltetia.lengku.bean.WarehouseData;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.utils.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarehouseActivity extends BaseActivity {

    /**
     * Rows requested per call, the step added to mPageNumber for each further page, and the list
     * size at which load-more is switched on.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.common_tv_starttime)
    TextView mCommonTvStarttime;
    @BindView(R.id.common_tv_endtime)
    TextView mCommonTvEndtime;
    @BindView(R.id.common_tv_company)
    EditText mCommonTvCompany;
    @BindView(R.id.common_rl_company)
    RelativeLayout mCommonRlCompany;
    @BindView(R.id.common_tv_name)
    EditText mCommonTvName;
    @BindView(R.id.common_rv_layout)
    RecyclerView mCommonRvLayout;
    @BindView(R.id.warehouse_iv_download)
    ImageView mWarehouseIvDownload;
    @BindView(R.id.common_tv_search)
    TextView mCommonTvSearch;
    private TimePickerView mStartTime;
    private TimePickerView mEndTime;
    private RecyclerView mRvCompany;
    private PopupWindow mCompanyPop;
    /**
     * Backs the popup list for both the company lookup and the facility lookup, and is refilled in
     * place on each lookup so the shared adapter keeps the same list.
     */
    private List<CompanyInfo.MsgBean> mCompanyData = new ArrayList<>();
    private CompanyAdapter mCompanyAdapter;
    /**
     * Set only by clicking a company in the popup; while it is 0 the facility drop-down refuses to
     * open.
     */
    private int mCompanyId;
    /**
     * Set only by clicking a facility in the popup and reset to 0 when the name field gains focus
     * or a different company is picked, so search and export require a fresh pick from the list
     * rather than typed text.
     */
    private int mFacilityId;
    private WarehouseAdapter mWarehouseAdapter;
    private List<WarehouseData.MsgBean.RowsBean> mList = new ArrayList<>();
    /**
     * Only assigned in getActionBarTitle; initView, searchWareHouse and downLoad all branch on it,
     * and a value other than 1 or 2 leaves no result adapter and makes search and export do
     * nothing past validation.
     */
    private int mType;
    private AlertAdapter mAlertAdapter;
    private List<AlertData.MsgBean.RowsBean> mData = new ArrayList<>();

    /**
     * Starts the screen with the mode passed as the "type" extra; 1 selects the temperature report
     * and 2 the alert search.
     */
    public static void show(Context context, int type) {
        Intent intent = new Intent(context, WarehouseActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        // Reads the mode here, so it is in place for later branches that use it; a missing extra
        // gives 0 and an empty title.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            return getString(R.string.temperature_report);
        } else if (mType == 2) {
            return getString(R.string.alert_search);
        } else {
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // Pre-fills both time fields from NetUtils.getOldDate with offsets 0 and -1, so the time
        // checks in search and export pass before any picker is opened.
        mCommonTvEndtime.setText(NetUtils.getOldDate(0));
        mCommonTvStarttime.setText(NetUtils.getOldDate(-1));
        // Only one of the two adapters is created, and the other stays null; the search branch
        // taken later must match the one chosen here.
        if (mType == 1) {
            mWarehouseAdapter = new WarehouseAdapter(R.layout.item_ware_house, mList);
            mCommonRvLayout.setLayoutManager(new LinearLayoutManager(this));
            mCommonRvLayout.setAdapter(mWarehouseAdapter);
        } else if (mType == 2) {
            mAlertAdapter = new AlertAdapter(R.layout.item_alert_search, mData);
            mCommonRvLayout.setLayoutManager(new LinearLayoutManager(this));
            mCommonRvLayout.setAdapter(mAlertAdapter);
        }
    }

    @Override
    public void initListener() {
        // Gaining focus wipes the typed company text but leaves mCompanyId as it was.
        mCommonTvCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonTvCompany.setText("");
                }
            }
        });
        // Gaining focus wipes both the facility text and its id, so a facility must be picked
        // again from the popup before search or export will run.
        mCommonTvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonTvName.setText("");
                    mFacilityId = 0;
                }
            }
        });
    }

    /**
     * Routes all toolbar and field clicks; time fields open pickers, the two arrows open the
     * company and facility lookups, and the search and download buttons run their actions.
     */
    @OnClick({R.id.common_tv_starttime, R.id.common_tv_endtime, R.id.common_tv_search, R.id.common_iv_down, R.id.common_iv_downs, R.id.warehouse_iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_tv_starttime:
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                // Each picker is built once on first use and reused, so its listener keeps writing
                // into the same text field.
                if (mStartTime == null) {
                    // The type flags show year, month, day, hour and minute but hide seconds; the
                    // chosen date is formatted by NetUtils.ConverToString.
                    mStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mCommonTvStarttime.setText(NetUtils.ConverToString(date));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setLabel("年", "月", "日", "时", "分", "秒").build();
                }
                mStartTime.show();
                break;
            case R.id.common_tv_endtime:
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                if (mEndTime == null) {
                    mEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mCommonTvEndtime.setText(NetUtils.ConverToString(date));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setLabel("年", "月", "日", "时", "分", "秒").build();
                }
                mEndTime.show();
                break;
            case R.id.common_tv_search:
                // Offset 0 marks a new search, which makes the response handler clear the old rows
                // and reset mPageNumber.
                searchWareHouse(0);
                break;
            case R.id.common_iv_down:
                // The field takes focus before the lookup, which also clears its text through the
                // focus listener when it did not already have focus, and that cleared text is what
                // gets sent as the filter.
                mCommonTvCompany.requestFocus();
                initCompanyName();
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                break;
            case R.id.common_iv_downs:
                mCommonTvName.requestFocus();
                // The facility lookup is scoped to a company id, so it only runs after a company
                // was picked from the popup.
                if (mCompanyId != 0) {
                    TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                    initFacilityName();
                } else {
                    showShortToast("请先输入公司名称");
                }
                break;
            case R.id.warehouse_iv_download:
                downLoad();
                break;
            default:
                break;
        }
    }

    /**
     * This is the row offset of the last loaded page. It is reset to 0 on every new search.
     */
    private int mPageNumber = 0;

    /**
     * Runs the same four checks as searchWareHouse in the same order and shows a toast for the
     * first one that fails. It then builds a URL with the session token and the current filters
     * and hands it to any app that handles ACTION_VIEW.
     */
    private void downLoad() {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String companyName = mCommonTvCompany.getText().toString();
        String facilityName = mCommonTvName.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            showShortToast("请选择公司列表");
            return;
        }
        // Non-empty text alone is not enough; the id must come from a popup pick, because typed
        // text never sets it.
        if (TextUtils.isEmpty(facilityName) || mFacilityId == 0) {
            showShortToast("请选择设备名称");
            return;
        }
        // The export file is opened in the browser
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = "";
        if (mType == 1) {
            // The two export endpoints use different parameter names (starTime/vehicleIds/unitName
            // here, startTime/vehicleId below), so keep each as written. Both export the whole
            // time range, not the rows loaded so far.
            url = "https://api.coldstore.example/app/vehicletmpdetailinfo/excleTmpHuiZong?token=" + BaseApplication.get("token", "") + "&vehicleIds=" + mFacilityId + "&starTime=" + Uri.encode(startTime) + "&endTime=" + Uri.encode(endTime) + "&unitName=" + Uri.encode(companyName) + "&isApp=0";
        } else if (mType == 2) {
            // The alert export sends no company name, only the facility id and the time range.
            url = "https://api.coldstore.example/app/syswarningsendinfo/exportExcel?token=" + BaseApplication.get("token", "") + "&vehicleId=" + mFacilityId + "&startTime=" + Uri.encode(startTime) + "&endTime=" + Uri.encode(endTime) + "&isApp=0";
        }
        // Only the time strings and the company name go through Uri.encode; the token and the
        // numeric id are appended as they are.
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Takes a row offset rather than a page index: 0 starts a new result set and later calls pass
     * 10, 20 and so on. It validates the filters and then calls the endpoint for the current mode.
     * Each successful reply is appended to the list for that mode, and the load-more state is
     * updated.
     */
    private void searchWareHouse(int page) {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String companyName = mCommonTvCompany.getText().toString();
        String facilityName = mCommonTvName.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            showShortToast("请选择公司列表");
            return;
        }
        if (TextUtils.isEmpty(facilityName) || mFacilityId == 0) {
            showShortToast("请选择设备名称");
            return;
        }
        // Both branches follow the same steps and differ only in the endpoint, the row type, the
        // list and the adapter.
        if (mType == 1) {
            sSharedApi.getWareHouse(BaseApplication.get("token", ""), page, PAGE_SIZE, startTime, endTime, companyName, mFacilityId)
                    .compose(Transformer.switchSchedulers(this, true))
                    .subscribe(new CommonObserver<WarehouseData>(this) {
                        @Override
                        public void doOnNext(WarehouseData warehouseData) {
                            super.doOnNext(warehouseData);
                            // Any reply with a code other than 1 changes nothing on screen apart
                            // from whatever CommonObserver does.
                            if (warehouseData.code == 1) {
                                List<WarehouseData.MsgBean.RowsBean> rows = warehouseData.getMsg().rows;
                                // Checks the offset captured by this call rather than mPageNumber,
                                // so a reply for a later page never clears the rows already shown.
                                if (page == 0) {
                                    mPageNumber = 0;
                                    mList.clear();
                                }
                                mList.addAll(rows);
                                mWarehouseAdapter.notifyDataSetChanged();
                                // An empty page shows the no-data toast even when earlier pages
                                // are on screen, and it also ends load-more.
                                if (rows.size() == 0) {
                                    showShortToast(getString(R.string.no_data));
                                }
                                if (rows.size() != 0) {
                                    mWarehouseAdapter.loadMoreComplete();
                                }
                                if (rows.size() == 0) {
                                    mWarehouseAdapter.loadMoreEnd();
                                }
                                // For example, a first reply of 10 rows gives a list of 10, so
                                // load-more is on; a scroll to the end waits 1000 ms, moves
                                // mPageNumber to 10 and requests offset 10. A first reply of 7
                                // rows leaves it off.
                                if (mList.size() >= PAGE_SIZE) {
                                    mWarehouseAdapter.setEnableLoadMore(true);
                                    // The listener is set again after each reply; it advances
                                    // mPageNumber before the request, so each trigger asks for the
                                    // next block of PAGE_SIZE rows.
                                    mWarehouseAdapter.setOnLoadMoreListener(() -> mCommonRvLayout.postDelayed(() -> {
                                        mPageNumber += PAGE_SIZE;
                                        searchWareHouse(mPageNumber);
                                    }, 1000), mCommonRvLayout);
                                } else {
                                    mWarehouseAdapter.setEnableLoadMore(false);
                                }
                            }

                        }
                    });
        } else if (mType == 2) {
            // Mirrors the type 1 branch, but uses the alert endpoint, mData and mAlertAdapter.
            sSharedApi.getAlert(BaseApplication.get("token", ""), page, PAGE_SIZE, startTime, endTime, companyName, mFacilityId)
                    .compose(Transformer.switchSchedulers(this, true))
                    .subscribe(new CommonObserver<AlertData>(this) {
                        @Override
                        public void doOnNext(AlertData alertData) {
                            super.doOnNext(alertData);
                            if (alertData.code == 1) {
                                List<AlertData.MsgBean.RowsBean> rows = alertData.getMsg().rows;
                                if (page == 0) {
                                    mPageNumber = 0;
                                    mData.clear();
                                }
                                mData.addAll(rows);
                                mAlertAdapter.notifyDataSetChanged();
                                if (rows.size() == 0) {
                                    showShortToast(getString(R.string.no_data));
                                }
                                if (rows.size() != 0) {
                                    mAlertAdapter.loadMoreComplete();
                                }
                                if (rows.size() == 0) {
                                    mAlertAdapter.loadMoreEnd();
                                }
                                if (mData.size() >= PAGE_SIZE) {
                                    mAlertAdapter.setEnableLoadMore(true);
                                    mAlertAdapter.setOnLoadMoreListener(() -> mCommonRvLayout.postDelayed(() -> {
                                        mPageNumber += PAGE_SIZE;
                                        searchWareHouse(mPageNumber);
                                    }, 1000), mCommonRvLayout);
                                } else {
                                    mAlertAdapter.setEnableLoadMore(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Queries facilities of mCompanyId whose name matches the current field text, then shows them
     * in the shared popup under the facility field.
     */
    private void initFacilityName() {
        sSharedApi.getFacilityInfo(BaseApplication.get("token", ""), mCompanyId, mCommonTvName.getText().toString())
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<CompanyInfo>(this) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            // The popup must be set up before the adapter block, because the first
                            // call to initCompanyPop is what creates mRvCompany.
                            initCompanyPop(mCommonTvName);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(WarehouseActivity.this));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            // Replaces the shared click listener so that rows now fill the
                            // facility field and mFacilityId rather than the company field.
                            mCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
                                mCommonTvName.setText(mCompanyData.get(position).name);
                                mCommonTvName.clearFocus();
                                mFacilityId = mCompanyData.get(position).id;
                                if (mCompanyPop.isShowing()) {
                                    mCompanyPop.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Queries companies that match the current company text and shows them in the shared popup
     * under the company field; a pick sets mCompanyId for later facility lookups.
     */
    private void initCompanyName() {
        sSharedApi.getCompanyInfo(BaseApplication.get("token", ""), mCommonTvCompany.getText().toString())
                .compose(Transformer.switchSchedulers(this, true))
                .subscribe(new CommonObserver<CompanyInfo>(this) {
                    @Override
                    public void doOnNext(CompanyInfo companyInfo) {
                        super.doOnNext(companyInfo);
                        if (companyInfo.code == 1) {
                            initCompanyPop(mCommonTvCompany);
                            mCompanyData.clear();
                            mCompanyData.addAll(companyInfo.msg);
                            if (mCompanyAdapter == null) {
                                mRvCompany.setLayoutManager(new LinearLayoutManager(WarehouseActivity.this));
                                mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                                mRvCompany.setAdapter(mCompanyAdapter);
                            } else {
                                mCompanyAdapter.notifyDataSetChanged();
                            }
                            mCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A different company invalidates the chosen facility
                                    if (!TextUtils.equals(mCompanyData.get(position).name.trim(), mCommonTvCompany.getText().toString())) {
                                        mCommonTvName.setText("");
                                        mFacilityId = 0;
                                    }
                                    // Stores the trimmed name, which is also the value downLoad
                                    // and searchWareHouse send as the company filter.
                                    mCommonTvCompany.setText(mCompanyData.get(position).name.trim());
                                    mCommonTvCompany.clearFocus();
                                    mCompanyId = mCompanyData.get(position).id;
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
     * Builds the popup and its list view only on the first call and reuses them after that; each
     * call drops the popup below the given field.
     */
    private void initCompanyPop(View view) {
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_main_number, null);
            mRvCompany = popView.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(popView);
            // Being focusable and outside-touchable lets a tap outside or the back key close the
            // popup without a pick.
            mCompanyPop.setFocusable(true);
            mCompanyPop.setOutsideTouchable(true);
        }
        mCompanyPop.showAsDropDown(view);
    }
}
