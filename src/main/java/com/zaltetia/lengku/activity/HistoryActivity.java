/*
 * Runs a screen that queries recorded temperature history for a time range and lists the results
 * in pages of ten, with more loaded as the user scrolls. The search can be narrowed by company,
 * device and interval. Company and device are chosen from one shared dropdown popup whose list
 * comes from a server lookup. Picking an item writes its name into the field and its id into
 * mCompanyId or mFacilityId, and the device is sent as that id, never as typed text. Focus
 * listeners wipe fields and reset the device id so a stale id cannot outlive its text. The
 * download button opens an export address for the same range with ACTION_VIEW.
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
import com.zaltetia.lengku.adapter.CompanyAdapter;
import com.zaltetia.lengku.adapter.HistoryAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.CompanyInfo;
import com.zaltetia.lengku.bean.HistoryData;
import com.zaltetia.lengku.network.CommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.utils.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 历史温度
 */
public class HistoryActivity extends BaseActivity {

    @BindView(R.id.warehouse_iv_download)
    ImageView mWarehouseIvDownload;
    @BindView(R.id.common_tv_starttime)
    TextView mCommonTvStarttime;
    @BindView(R.id.common_tv_endtime)
    TextView mCommonTvEndtime;
    @BindView(R.id.common_tv_time)
    EditText mCommonTvTime;
    @BindView(R.id.common_tv_company)
    EditText mCommonTvCompany;
    @BindView(R.id.common_tv_name)
    EditText mCommonTvName;
    @BindView(R.id.common_tv_search)
    TextView mCommonTvSearch;
    @BindView(R.id.common_rv_layout)
    RecyclerView mCommonRvLayout;
    /**
     * Each picker is built on the first tap of its time field and then reused, so it keeps its
     * last selection.
     */
    private TimePickerView mStartTime;
    private TimePickerView mEndTime;
    /**
     * One popup, list and adapter serve both the company and the device dropdowns; whichever
     * lookup ran last owns the contents and the item-click listener.
     */
    private PopupWindow mCompanyPop;
    private RecyclerView mRvCompany;
    private CompanyAdapter mCompanyAdapter;
    /**
     * Backing list of the popup adapter; each lookup clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    private List<CompanyInfo.MsgBean> mCompanyData = new ArrayList<>();
    /**
     * Rows shown in the history list; the adapter is built on this list, so it is changed in place
     * rather than replaced.
     */
    private List<HistoryData.MsgBean.RowsBean> mList = new ArrayList<HistoryData.MsgBean.RowsBean>();
    private HistoryAdapter mHistoryAdapter;
    /**
     * Rows requested per call, and also the list size at which load-more is turned on.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Offset of the last requested page, advanced by PAGE_SIZE on each load-more (0, 10, 20, ...)
     * and sent as the start parameter.
     */
    private int mPageNumber = 0;
    /**
     * Id of the company last picked from the popup; 0 means none, and while it is 0 the device
     * dropdown will not open.
     */
    private int mCompanyId;
    /**
     * Id of the device last picked; 0 means none. It is reset when the device field gains focus or
     * a different company is picked, and while it is 0 both search and export reject a non-empty
     * device name.
     */
    private int mFacilityId;

    public static void show(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.history_search);
    }

    @Override
    public void initView() {
        // Both time fields start filled, so a search can run without opening a picker.
        mCommonTvEndtime.setText(NetUtils.getOldDate(0));
        mCommonTvStarttime.setText(NetUtils.getOldDate(-1));
        mHistoryAdapter = new HistoryAdapter(R.layout.item_history_search, mList);
        mCommonRvLayout.setLayoutManager(new LinearLayoutManager(this));
        mCommonRvLayout.setAdapter(mHistoryAdapter);
    }

    @Override
    public void initListener() {
        // Each field is wiped when it gains focus, so tapping into it starts a fresh entry.
        mCommonTvTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonTvTime.setText("");
                }
            }
        });
        mCommonTvCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonTvCompany.setText("");
                }
            }
        });
        mCommonTvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommonTvName.setText("");
                    // A new device name is about to be typed, so the id from the previous pick no
                    // longer matches the text.
                    mFacilityId = 0;
                }
            }
        });
    }

    @OnClick({R.id.common_tv_search, R.id.common_tv_starttime, R.id.common_tv_endtime, R.id.common_iv_down, R.id.common_iv_downs, R.id.warehouse_iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_tv_search:
                //搜索
                searchHistory(0);
                break;
            case R.id.warehouse_iv_download:
                download();
                break;
            case R.id.common_iv_down:
                // If the field was not already focused, requestFocus runs the focus listener,
                // which wipes the text, so the lookup then filters by an empty string; the typed
                // text is used as the filter only when the field already had focus.
                mCommonTvCompany.requestFocus();
                initCompanyName();
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                break;
            case R.id.common_iv_downs:
                mCommonTvName.requestFocus();
                // The device lookup is scoped to a company id, so it waits until a company has
                // been picked from its popup.
                if (mCompanyId != 0) {
                    initFacilityName();
                    TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                } else {
                    showShortToast("请先输入公司名称");
                }
                break;
            case R.id.common_tv_starttime:
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                if (mStartTime == null) {
                    // The six flags show year, month, day, hour and minute and hide seconds, in
                    // the same order as the six labels.
                    mStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The chosen date is written back as text; searchHistory and download
                            // read the field, not the Date.
                            mCommonTvStarttime.setText(NetUtils.ConverToString(date));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确认").
                            setLabel("年", "月", "日", "时", "分", "秒").build();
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
                    }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确认").
                            setLabel("年", "月", "日", "时", "分", "秒").build();
                }
                mEndTime.show();
                break;
        }
    }

    /**
     * Builds the export request from the on-screen filters and opens it with ACTION_VIEW, so the
     * download is left to the app that handles the address. Unlike searchHistory, it requires a
     * company and a picked device, and it ignores the interval field. The company text is checked
     * but not sent.
     */
    private void download() {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String company = mCommonTvCompany.getText().toString();
        String name = mCommonTvName.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showShortToast("请选择公司列表");
            return;
        }
        if (TextUtils.isEmpty(name) || mFacilityId == 0) {
            showShortToast("请选择设备名称");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // vehicleId is the id from the last device pick; typing in the device field clears it. The
        // export covers the whole time range, not the rows loaded so far.
        Uri content_url = Uri.parse("https://api.example/jygpsTmp/app/vehicletmpdetailinfo/exportExcel?token="+BaseApplication.get("token", "") + "&vehicleId="+mFacilityId+"&startTime="+Uri.encode(startTime)+"&endTime="+Uri.encode(endTime)+"&isApp=0");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Sends one page request, where page is the row offset and 0 marks a new search. Only the two
     * times are required. Optional filters left empty are left out of the map rather than sent
     * blank. The company goes as typed text, while the device goes only as the picked id.
     */
    private void searchHistory(int page) {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String company = mCommonTvCompany.getText().toString();
        String name = mCommonTvName.getText().toString();
        String timeNumber = mCommonTvTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        }
        TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
        HashMap<String, String> params = new HashMap<>();
        params.put("token", BaseApplication.get("token", ""));
        // start is a row offset, not a page index: with size 10, the second page sends start 10.
        params.put("start", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (!TextUtils.isEmpty(company)) {
            params.put("inputValue", company);
        }
        if (!TextUtils.isEmpty(name)) {
            // The typed text is not sent; only the id stored by the last popup pick is, so a name
            // typed by hand must be picked first.
            if (mFacilityId == 0) {
                showShortToast("请选择设备名称");
                return;
            }
            params.put("vehicleId", String.valueOf(mFacilityId));
        }
        if (!TextUtils.isEmpty(timeNumber)) {
            params.put("interval", timeNumber);
        }
        sSharedApi.getHistory(params).compose(Transformer.switchSchedulers(this, true)).subscribe(new CommonObserver<HistoryData>(this) {
            @Override
            public void doOnNext(HistoryData data) {
                // A response with any other code leaves the list and the paging state unchanged.
                if (data.code == 1) {
                    List<HistoryData.MsgBean.RowsBean> rows = data.getMsg().rows;
                    // Offset 0 means a new search, so earlier rows and the paging offset are
                    // dropped before the new rows are added.
                    if (page == 0) {
                        mPageNumber = 0;
                        mList.clear();
                    }
                    mList.addAll(rows);
                    mHistoryAdapter.notifyDataSetChanged();
                    // An empty page ends load-more and shows the no-data toast, whether it is the
                    // first page or a later one; a non-empty page only marks the current load as
                    // finished.
                    if (rows.size() == 0) {
                        showShortToast(getString(R.string.no_data));
                    }
                    if (rows.size() != 0) {
                        mHistoryAdapter.loadMoreComplete();
                    }
                    if (rows.size() == 0) {
                        mHistoryAdapter.loadMoreEnd();
                    }
                    // Load-more is turned on once at least one full page is held. Trace: a first
                    // page of 10 rows gives a list size of 10, so reaching the bottom waits 1000
                    // ms, moves mPageNumber to 10 and requests start 10. A first page of 7 rows
                    // stays below 10, so load-more is off.
                    if (mList.size() >= PAGE_SIZE) {
                        mHistoryAdapter.setEnableLoadMore(true);
                        mHistoryAdapter.setOnLoadMoreListener(() -> {
                            mCommonRvLayout.postDelayed(() -> {
                                mPageNumber = mPageNumber + PAGE_SIZE;
                                searchHistory(mPageNumber);
                            }, 1000);
                        }, mCommonRvLayout);
                    } else {
                        mHistoryAdapter.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * Looks up the devices of the picked company, filtered by the text now in the device field,
     * and shows them in the shared popup under that field. The item listener is set again here, so
     * a pick fills the device name and mFacilityId rather than the company.
     */
    private void initFacilityName() {
        sSharedApi.getFacilityInfo(BaseApplication.get("token", ""),
                mCompanyId, mCommonTvName.getText().toString()).compose(Transformer.switchSchedulers(this, true)).subscribe(new CommonObserver<CompanyInfo>(this) {
            @Override
            public void doOnNext(CompanyInfo companyInfo) {
                super.doOnNext(companyInfo);
                if (companyInfo.code == 1) {
                    // The popup has to be set up before the list is used, because mRvCompany is
                    // assigned only when initCompanyPop first builds the popup.
                    initCompanyPop(mCommonTvName);
                    mCompanyData.clear();
                    mCompanyData.addAll(companyInfo.msg);
                    // The adapter is created on the first lookup of either kind; later lookups
                    // only notify it, since it already holds mCompanyData.
                    if (mCompanyAdapter == null) {
                        mRvCompany.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
                        mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                        mRvCompany.setAdapter(mCompanyAdapter);
                    } else {
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    mCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            mCommonTvName.setText(mCompanyData.get(position).name);
                            mCommonTvName.clearFocus();
                            mFacilityId = mCompanyData.get(position).id;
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
     * Looks up companies that match the company field text and shows them in the shared popup
     * under that field. Its item listener records the pick in the company field and mCompanyId.
     */
    private void initCompanyName() {
        sSharedApi.getCompanyInfo(BaseApplication.get("token", ""), mCommonTvCompany.getText().toString()).compose(Transformer.switchSchedulers(this, true)).subscribe(new CommonObserver<CompanyInfo>(this) {
            @Override
            public void doOnNext(CompanyInfo companyInfo) {
                super.doOnNext(companyInfo);
                if (companyInfo.code == 1) {
                    initCompanyPop(mCommonTvCompany);
                    mCompanyData.clear();
                    mCompanyData.addAll(companyInfo.msg);
                    if (mCompanyAdapter == null) {
                        mRvCompany.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
                        mCompanyAdapter = new CompanyAdapter(R.layout.item_main_number, mCompanyData);
                        mRvCompany.setAdapter(mCompanyAdapter);
                    } else {
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    mCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // Picking a different company drops the device name and id, since they
                        // belonged to the old company; picking the same trimmed name again keeps
                        // them. Trace: the field shows A and the user picks B, so the device text
                        // becomes empty and mFacilityId becomes 0.
                        if (!TextUtils.equals(mCompanyData.get(position).name.trim(), mCommonTvCompany.getText().toString())) {
                            mCommonTvName.setText("");
                            mFacilityId = 0;
                        }
                        mCommonTvCompany.setText(mCompanyData.get(position).name.trim());
                        mCompanyId = mCompanyData.get(position).id;
                        mCommonTvCompany.clearFocus();
                        if (mCompanyPop.isShowing()) {
                            mCompanyPop.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the popup and its list on first use and shows it below v on every call; later calls
     * reuse the same popup, so only the anchor changes between the company and device fields.
     */
    private void initCompanyPop(View v) {
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(this).inflate(R.layout.pop_main_number, null, false);
            mRvCompany = inflate.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(inflate);
            mCompanyPop.setFocusable(true);
            mCompanyPop.setOutsideTouchable(true);
        }
        mCompanyPop.showAsDropDown(v);
    }

}
