/*
 * Lets the user pick a device, a time range and a sampling interval, then loads that device's
 * temperature and humidity history and shows it as a table and as a line chart. The device list is
 * fetched once by initFacilityName into mNodeData. Each edit of the name field filters that list
 * into searchedNodeData, which a dropdown popup shows, and tapping an entry sets mFacilityId. The
 * search button runs searchHistory, which validates the inputs, posts the query and refills mList.
 * The table adapter and initLineChart both read mList, and downExcel exports only once the table
 * holds rows.
 */
package com.zaltetia.lengku.fragment;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltetia.lengku.GlobalApplication;
import com.zaltetia.lengku.MainActivity;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.activity.DownloadManagerActivity;
import com.zaltetia.lengku.adapter.HistorysAdapter;
import com.zaltetia.lengku.adapter.NodeInfoAdapter;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.base.BaseFragment;
import com.zaltetia.lengku.bean.GroupedTempAndHum;
import com.zaltetia.lengku.bean.NodeInfo;
import com.zaltetia.lengku.bean.SingleMessageBean;
import com.zaltetia.lengku.bean.TrendData;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.utils.TDevice;
import com.zaltetia.lengku.widgt.HistoryMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.common_tv_starttime)
    TextView mCommonTvStarttime;
    @BindView(R.id.common_tv_endtime)
    TextView mCommonTvEndtime;
    @BindView(R.id.common_tv_time)
    EditText mCommonTvTime;
    @BindView(R.id.common_tv_name)
    EditText mCommonTvName;
    @BindView(R.id.common_tv_search)
    TextView mCommonTvSearch;
    @BindView(R.id.ring_tv_company)
    TextView mRingTvCompany;
    @BindView(R.id.history_ll_line)
    LinearLayout mHistoryLlLine;
    @BindView(R.id.history_rv_layout)
    RecyclerView mHistoryRvLayout;
    @BindView(R.id.history_ll_content)
    LinearLayout mHistoryLlContent;
    @BindView(R.id.history_ll_form)
    LinearLayout mHistoryLlForm;
    @BindView(R.id.history_linechart)
    LineChart mHistoryLinechart;
    @BindView(R.id.history_tv_humidity)
    TextView mHistoryTvHum;
    @BindView(R.id.history_ll_hum)
    LinearLayout mHistoryLlHum;
    @BindView(R.id.history_tv_hummax)
    TextView mHistoryTvHummax;
    @BindView(R.id.history_tv_hummin)
    TextView mHistoryTvHummin;
    @BindView(R.id.history_tv_humavg)
    TextView mHistoryTvHumavg;
    @BindView(R.id.history_ll_temp)
    LinearLayout mHistoryLlTemp;
    @BindView(R.id.history_tv_tmpmax)
    TextView mHistoryTvTmpmax;
    @BindView(R.id.history_tv_tmpmin)
    TextView mHistoryTvTmpmin;
    @BindView(R.id.history_tv_tmpavg)
    TextView mHistoryTvTmpavg;
    @BindView(R.id.history_tv_cut)
    TextView mHistoryTvCut;
    /**
     * Set in onAttach by casting the host activity, so this fragment must be hosted by
     * MainActivity or the cast throws.
     */
    private MainActivity mActivity;
    private HistorysAdapter mHistoryAdapter;
    private PopupWindow mCompanyPop;
    /**
     * Full device list from the last successful device request; the source that every name search
     * filters.
     */
    private List<NodeInfo.Info> mNodeData = new ArrayList<>();
    private RecyclerView mRvCompany;
    /**
     * Filtered devices shown in the popup. The popup adapter wraps this same list instance, and
     * item clicks index into it by position.
     */
    private List<NodeInfo.Info> searchedNodeData = new ArrayList<>();
    private NodeInfoAdapter nodeInfoAdapter;
    /**
     * Rows of the last successful history query. The same list backs the table adapter and
     * supplies the chart's points and x-axis labels, so it must be filled before initLineChart
     * runs.
     */
    private List<GroupedTempAndHum> mList = new ArrayList<>();

    /**
     * Time pickers are built lazily on first tap and reused afterwards, so each keeps its own last
     * selection.
     */
    private TimePickerView mEndTime;
    private TimePickerView mStartTime;
    /**
     * Id of the chosen device, where 0 means none chosen. A popup click sets it, focusing the name
     * field resets it, and searchHistory refuses to query while it is 0.
     */
    private int mFacilityId;

    /**
     * Created on the first export result and reused for later ones, together with its inflated
     * content view.
     */
    private AlertDialog downloadResultDialog;
    private View mainView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here because the click handlers, popup and dialogs all need the activity as their
        // context.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void initView(View view) {
        // End and start fields are prefilled from NetUtils.getOldDate with offsets 0 and -1, so a
        // query can run without opening either picker.
        mCommonTvEndtime.setText(NetUtils.getOldDate(0));
        mCommonTvStarttime.setText(NetUtils.getOldDate(-1));
        // The adapter is given mList itself, so later clears and refills of mList are what the
        // table shows after a refresh.
        mHistoryAdapter = new HistorysAdapter(R.layout.item_historys_search, mList);
        mHistoryRvLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mHistoryRvLayout.setAdapter(mHistoryAdapter);
        // Every text change refilters the device list, including the programmatic setText calls in
        // the focus listener and the popup click.
        mCommonTvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchFacilityName();
            }
        });
        // Anchored to the name field, so the filtered device list drops down beneath it.
        initCompanyPop(mCommonTvName);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the device list request so the name search has data to filter.
        initFacilityName();
    }

    @Override
    public void initListener() {
        // Focusing the interval field empties it. A blank interval is sent as "5" by both
        // searchHistory and downExcel.
        mCommonTvTime.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mCommonTvTime.setText("");
            }
        });//获取时间间隔
        mCommonTvName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mFacilityId = 0; //如果清空了或者重新点击输入框，则将mFacilityId置为0，判断是否选择设备的依据
                // Clearing the text fires the watcher with an empty query. Since every name
                // contains the empty string, the popup then opens with the full device list.
                mCommonTvName.setText("");
            }
        });
    }

    /**
     * One handler serves the two time fields, the dropdown icon, the search button and the
     * table/trend toggle.
     */
    @OnClick({R.id.common_tv_starttime, R.id.common_tv_endtime, R.id.common_iv_downs, R.id.common_tv_search, R.id.history_tv_cut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_tv_starttime:
                // Hides the soft keyboard first so it does not sit over the picker.
                TDevice.invisibleKeyboard(mActivity, GlobalApplication.getInstance());
                if (mStartTime == null) {
                    // The type flags show year, month, day, hour and minute and hide seconds.
                    // searchHistory later parses these texts with the pattern yyyy-MM-dd HH:mm.
                    mStartTime = new TimePickerBuilder(mActivity, (date, v) -> mCommonTvStarttime.setText(NetUtils.ConverToString(date)))
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .build();
                }
                mStartTime.show();
                break;
            case R.id.common_tv_endtime:
                TDevice.invisibleKeyboard(mActivity, GlobalApplication.getInstance());
                if (mEndTime == null) {
                    mEndTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mCommonTvEndtime.setText(NetUtils.ConverToString(date));
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .build();
                }
                mEndTime.show();
                break;
            case R.id.common_iv_downs:
                // The dropdown icon toggles the popup. When it opens, it clears the name field,
                // and the watcher then shows every device.
                if (mCompanyPop.isShowing()) {
                    mCompanyPop.dismiss();
                } else {
                    if (mNodeData.size() > 0) { //判断是否获取到了设备数据
                        mCommonTvName.setText("");
                    } else {
                        Toast.makeText(mActivity, "未获取到设备信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.common_tv_search:
                // JSONException from building the request body is caught here and only printed.
                try {
                    searchHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.history_tv_cut: //切换明细表，和趋势线图
                // The toggle keeps its state in its own label, which names the view it will switch
                // to next, so the label strings, two leading spaces included, must stay exactly as
                // written. For example, the label "  明细表" shows the table and relabels the button
                // to "  趋势线".
                if (TextUtils.equals("  明细表", mHistoryTvCut.getText().toString())) {
                    mHistoryLlForm.setVisibility(View.VISIBLE);
                    mHistoryLlLine.setVisibility(View.GONE);
                    mHistoryTvCut.setText("  趋势线");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.trendlinehistory_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHistoryTvCut.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mHistoryLlForm.setVisibility(View.GONE);
                    mHistoryLlLine.setVisibility(View.VISIBLE);
                    mHistoryTvCut.setText("  明细表");
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.list_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHistoryTvCut.setCompoundDrawables(drawable, null, null, null);

                }
                break;
        }
    }

    /**
     * 初始化设备选择弹窗
     *
     * @param textView
     */
    private void initCompanyPop(TextView textView) {
        // Builds the popup and its list view only once; later calls only rebind the adapter.
        if (mCompanyPop == null) {
            mCompanyPop = new PopupWindow(textView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_main_number, null);
            mRvCompany = view.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(view);
            mCompanyPop.setOutsideTouchable(true);
            // INPUT_METHOD_NEEDED keeps the keyboard working in the name field while the popup is
            // open below it.
            mCompanyPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mCompanyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mRvCompany.setLayoutManager(new LinearLayoutManager(mActivity));
        nodeInfoAdapter = new NodeInfoAdapter(R.layout.item_main_number, searchedNodeData);
        mRvCompany.setAdapter(nodeInfoAdapter);

        // The position indexes searchedNodeData, which holds the same rows the adapter shows. The
        // setText below refills that list through the watcher, so the list is cleared afterwards
        // and the popup closed.
        nodeInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            mFacilityId = searchedNodeData.get(position).nodeId;
            mCommonTvName.setText(searchedNodeData.get(position).nodeName);
            mCommonTvName.clearFocus(); //清除焦点
            searchedNodeData.clear();
            mCompanyPop.dismiss();
        });
    }

    // 查询设备名称信息
    private void searchFacilityName(){
        // Substring, case-sensitive match on the current field text: "A1" matches "A12" and "BA1"
        // but not "a1"; an empty query matches every device.
        searchedNodeData.clear();
        for (NodeInfo.Info info : mNodeData) {
            if (info.nodeName.contains(mCommonTvName.getText().toString())) {
                searchedNodeData.add(info);
            }
        }
        nodeInfoAdapter.setNewData(searchedNodeData);
        // Opens the popup only when it is hidden and has matches, and closes it when nothing
        // matches; otherwise its state is left alone.
        if (!mCompanyPop.isShowing() && searchedNodeData.size() > 0) {
            mCompanyPop.showAsDropDown(mCommonTvName);
        } else if (mCompanyPop.isShowing() && searchedNodeData.size() == 0) {
            mCompanyPop.dismiss();
        }
    }

    /**
     * Checks run in a fixed order, so only the first failing rule is reported. mFacilityId comes
     * first, so typing a name without picking it from the popup fails with the device prompt.
     */
    private void searchHistory() throws JSONException {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String samplingInterval = mCommonTvTime.getText().toString();
        String name = mCommonTvName.getText().toString();
        if 
 (mFacilityId == 0) {
            showShortToast("请先选择设备");
            return;
        } else if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        } else if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        } 
 else if (NetUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm") < NetUtils.getStringToDate(startTime, "yyyy-MM-dd HH:mm")) {
            showShortToast("开始时间不能大于结束时间");
            return;
        } else if ((NetUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm") - NetUtils.getStringToDate(startTime, "yyyy-MM-dd HH:mm")) / (1000.0 * 60 * 60 * 24) > 7) {
            showShortToast("请选择小于7天的时间间隔");
            return;
        } 
 else if (TextUtils.isEmpty(name)) {

            showShortToast("请选择设备名称");
            return;
        }
        // The interval goes as the raw field text, or "5" when the field is blank; nodeId is the
        // id picked from the popup, not the typed name.
        JSONObject jsonObject = new JSONObject()
                .put("startTime", startTime)
                .put("endTime", endTime)
                .put("samplingInterval", TextUtils.isEmpty(samplingInterval)?"5":samplingInterval)
                .put("nodeId", mFacilityId);

        // The authorization value is the stored token type, a space, then the stored token, and
        // the same form is used by the other two requests.
        sSharedApi.history(BaseApplication.get("tokenType","")+ " " + BaseApplication.get("token",""), convertToJsonRequestBody(jsonObject.toString()))
                .compose(Transformer.switchSchedulers(mActivity, true))
                .subscribe(new NewCommonObserver<TrendData>(mActivity) {
                    @Override
                    public void doOnNext(TrendData trendData) {
                        super.doOnNext(trendData);
                        // Only code 200 is handled here; any other code leaves the previous table
                        // and chart on screen.
                        if (trendData.code == 200) {
                            // No timestamps means no rows: the table is emptied, the content area
                            // is hidden and the chart is cleared.
                            if (trendData.data.gpsTimeList == null || trendData.data.gpsTimeList.isEmpty()) {
                                showShortToast("数据为空");
                                mList.clear();
                                mHistoryAdapter.setNewData(mList);
                                mHistoryLlContent.setVisibility(View.GONE);
                                mHistoryLinechart.clear();
                            } else if (trendData.data.gpsTimeList.size() == 1) {
                                showShortToast("数据量太小,请重新选择时间间隔");
                                mList.clear();
                                mHistoryAdapter.notifyDataSetChanged();
                                mHistoryLlContent.setVisibility(View.GONE);
                                mHistoryLinechart.clear();
                            } else {
                                // The header shows the name as it was in the field when the search
                                // was issued.
                                mRingTvCompany.setText(name); //加载设备名字
                                mList.clear();
                                for (int i = 0; i < trendData.data.gpsTimeList.size(); i++) {
                                    // The three lists are read by the same index, so
                                    // temperature1List and huminityList, when sent, must be at
                                    // least as long as gpsTimeList.
                                    mList.add(new GroupedTempAndHum(trendData.data.gpsTimeList.get(i), trendData.data.temperature1List.get(i), trendData.data.huminityList != null ? trendData.data.huminityList.get(i) : null, trendData.data.address));
                                }
                                mHistoryLlContent.setVisibility(View.VISIBLE);
                                //判断湿度是否有数据
                                if (trendData.data.huminityList == null || trendData.data.huminityList.stream().allMatch(Objects::isNull)) {
                                    mHistoryTvHum.setVisibility(View.GONE);
                                    mHistoryLlHum.setVisibility(View.GONE);
                                } else {
                                    mHistoryTvHum.setVisibility(View.VISIBLE);
                                    mHistoryLlHum.setVisibility(View.VISIBLE);
                                    mHistoryTvHummax.setText("最高：" + trendData.data.huminityMax + "%" + "RH");
                                    mHistoryTvHummin.setText("最低：" + trendData.data.huminityMin + "%" + "RH");
                                    mHistoryTvHumavg.setText("平均：" + trendData.data.huminityAvg + "%" + "RH");
                                }
                                mHistoryAdapter.setNewData(mList);
                                // Temperatures pass through NetUtils.formatTmp, while humidity
                                // figures above are printed as received with a %RH suffix.
                                mHistoryTvTmpmax.setText("最高：" + NetUtils.formatTmp(trendData.data.temperatureMax.toString()));
                                mHistoryTvTmpmin.setText("最低：" + NetUtils.formatTmp(trendData.data.temperatureMin.toString()));
                                mHistoryTvTmpavg.setText("平均：" + NetUtils.formatTmp(trendData.data.temperatureAvg.toString()));
                                // Rebuilt only after mList is filled, because the chart's points
                                // and axis labels are read from it.
                                initLineChart();
                            }
                        }
                    }
                });
    }

    private void initLineChart() {
        // Marker shown when a point is tapped, tied to this chart.
        HistoryMarkerView markerView = new HistoryMarkerView(mActivity, R.layout.custom_marker_view);
        markerView.setChartView(mHistoryLinechart);
        mHistoryLinechart.setMarker(markerView);
        mHistoryLinechart.getDescription().setEnabled(false);
        mHistoryLinechart.getLegend().setEnabled(false);
        // Animates the x axis in over 2500 ms each time the chart is rebuilt.
        mHistoryLinechart.animateX(2500);
        XAxis xAxis = mHistoryLinechart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setLabelCount(4);
        xAxis.setTextSize(5f);
        xAxis.setDrawAxisLine(true);
        // The x axis spans row indices 0 to size-1, e.g. 10 rows give 0..9; the value at each
        // index is a row of mList.
        xAxis.setAxisMaximum(mList.size() - 1);
        // Together with the maximum, this pins the x range to the row indices, so there is no
        // padding before the first row.
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置位置
        // Turns an x value back into a row index by truncation, e.g. 3.7 becomes row 3 and shows
        // that row's gpsTime; indices past the end get an empty label.
        xAxis.setValueFormatter((value, axis) -> {
            int position = (int) value;
            if (position < mList.size()) {
                return mList.get(position).gpsTime;
            }
            return "";
        });
        YAxis leftAxis = mHistoryLinechart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); //显示在图表外面
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5, false);

        List<ILineDataSet> dataSets = new ArrayList<>();
        // An empty mList yields chart data with no sets; searchHistory only calls this method
        // after filling at least two rows.
        if (mList.size() != 0) {
            List<Entry> tempValues = new ArrayList<>();
            List<Entry> humValues = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                // Each temperature point carries that row's humidity as its data object, and each
                // humidity point carries the temperature, so code that reads one entry gets both
                // readings.
                Entry entry = new Entry(i, mList.get(i).temp);
                if (mList.get(i).hum != null) {
                    entry.setData(mList.get(i).hum);
                }
                tempValues.add(entry);
                // Rows with null humidity get no humidity point, so the humidity line joins the
                // neighbouring readings across the gap.
                if (mList.get(i).hum != null) {
                    Entry humEntry = new Entry(i, mList.get(i).hum);
                    humEntry.setData(mList.get(i).temp);
                    humValues.add(humEntry);
                }
            }
            // 创建一个数据集,并给它一个类型
            LineDataSet tempSet = new LineDataSet(tempValues, "温度");
            LineDataSet humSet;
            if (humValues.size() != 0) {
                humSet = new LineDataSet(humValues, "湿度");
                initSet(humSet, R.color.hum_color);
                // 湿度使用右侧Y轴
                YAxis rightAxis = mHistoryLinechart.getAxisRight();
                rightAxis.setEnabled(true);
                // The humidity axis is fixed at 0 to 102 so percentage readings up to 100 fit with
                // a little headroom.
                rightAxis.setAxisMaximum(102f);
                rightAxis.setAxisMinimum(0f);
                rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); //显示在图表外面
                rightAxis.setDrawGridLines(false);
                rightAxis.setLabelCount(5, false);
                humSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                dataSets.add(humSet);
            } else {
                // The right axis is turned off when there is no humidity, so settings from an
                // earlier query with humidity do not linger.
                YAxis rightAxis = mHistoryLinechart.getAxisRight();
                rightAxis.setEnabled(false);
            }

            initSet(tempSet, R.color.temp_color);
            // Temperature is added last and stays on the default left axis.
            dataSets.add(tempSet);
        }
        LineData data = new LineData(dataSets);
        // Replaces whatever data the chart held from the previous query.
        mHistoryLinechart.setData(data);
    }

    /**
     * 设置折线
     *
     * @param set
     * @param color
     */
    private void initSet(LineDataSet set, int color) {
        // Dash length 10 with a gap of 0, so the line is drawn solid.
        set.enableDashedLine(10f, 0f, 0f);
        set.enableDashedHighlightLine(10f, 0f, 0f);
        set.setColor(ContextCompat.getColor(getContext(), color)); //折线颜色
        set.setCircleColor(ContextCompat.getColor(getContext(), color));
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        // Points and value labels are not drawn, so the circle settings above only matter if
        // drawing is turned back on.
        set.setDrawCircles(false);//是否绘制数据点
        set.setDrawValues(false);
        // Cubic Bezier mode smooths the line between samples.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setFormLineWidth(1f);
        set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set.setFormSize(15.f);

    }


    /**
     * 获取设备列表
     */
    private void initFacilityName() {
        // The device request sends an empty JSON object as its body.
        JSONObject nodeTreeObject = new JSONObject();
        sSharedApi.selectNodesTreeByUser(BaseApplication.get("tokenType","")+ " " + BaseApplication.get("token",""), convertToJsonRequestBody(nodeTreeObject.toString()))
                .compose(Transformer.switchSchedulers(mActivity, false))
                .subscribe(new NewCommonObserver<NodeInfo>(mActivity) {
                    @Override
                    public void doOnNext(NodeInfo nodeInfo) {
                        super.doOnNext(nodeInfo);
                        // The stored list is replaced only on code 200; an empty result leaves it
                        // empty, so the dropdown icon reports that no devices were fetched.
                        if (nodeInfo.code == 200) {
                            mNodeData.clear();
                            if (nodeInfo.data == null || nodeInfo.data.isEmpty()) {
                                showShortToast("未获取到设备列表");
                            } else {
                                mNodeData.addAll(nodeInfo.data); //加载所有设备
                            }
                        }
                    }
                });
    }

    /**
     * json转RequestBody
     *
     * @param json
     * @return RequestBody
     */
    public static RequestBody convertToJsonRequestBody(String json) {
        // Wraps the JSON text as a UTF-8 application/json body for the API calls in this class.
        return RequestBody.create(json, MediaType.get("application/json;charset=UTF-8"));
    }

    //导出excel
    public void downExcel() {
        // Requires table rows, and mList is cleared on empty or single-point results, so export
        // works only after a query that returned data.
        if(mHistoryAdapter.getData().isEmpty()) {
            showShortToast("请先查询数据后下载");
            return;
        }
        // The export uses the fields as they are now, not as they were when the table was loaded,
        // so edits made after the search change what is exported.
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String samplingInterval = mCommonTvTime.getText().toString();
        String name = mCommonTvName.getText().toString();
       if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        } else if (TextUtils.isEmpty(endTime)) {
            showShortToast("请选择结束时间");
            return;
        } else if (TextUtils.isEmpty(name)) {
            showShortToast("请选择设备名称");
            return;
        }
        try {
            JSONObject object = new JSONObject()
                    .put("nodeId", mFacilityId)
                    .put("samplingInterval", TextUtils.isEmpty(samplingInterval)?"5":samplingInterval)
                    .put("startTime", startTime)
                    .put("endTime", endTime);
            sSharedApi.nodeRecDataInfoExport(BaseApplication.get("tokenType","")+ " " + BaseApplication.get("token",""), convertToJsonRequestBody(object.toString()))
                    .compose(Transformer.switchSchedulers(mActivity, false)).
                    subscribe(new NewCommonObserver<SingleMessageBean>(mActivity) {
                        @Override
                        public void doOnNext(SingleMessageBean singleMessageBean) {
                            // The dialog and its view are built once, and the watch-file link
                            // closes the dialog and opens the download manager screen.
                            if(downloadResultDialog == null) {
                                downloadResultDialog = new MaterialAlertDialogBuilder(requireContext()).create();
                                mainView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_download_result, null);
                                MaterialTextView mtvWatchFile = mainView.findViewById(R.id.mtv_watch_file);
                                mtvWatchFile.setOnClickListener(v -> {
                                    downloadResultDialog.dismiss();
                                    DownloadManagerActivity.show(mActivity);
                                });
                            }
                            // The result text and icon are set on every response, so a reused
                            // dialog always shows the latest outcome.
                            MaterialTextView mtvDownloadResult = mainView.findViewById(R.id.mtv_download_result);
                            AppCompatImageView downloadResultImg = mainView.findViewById(R.id.siv_download_result);
                            if(singleMessageBean.code == 200) {
                                mtvDownloadResult.setText("下载成功!");
                                downloadResultImg.setImageResource(R.mipmap.ic_download_success);
                            }else {
                                mtvDownloadResult.setText("下载失败!");
                                downloadResultImg.setImageResource(R.mipmap.ic_download_fail);
                            }
                            // The content view is set after show because AlertDialog installs its
                            // own layout while it is first shown, which would replace a view set
                            // before that.
                            downloadResultDialog.show();
                            downloadResultDialog.setContentView(mainView);
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the view bindings made in onCreateView so they can be released when the view is
     * destroyed.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view the base class created; the fields stay null
        // until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is gone, so the bound fields no longer refer to it.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids the bound fields at the top of the class refer to.
        return R.layout.fragment_history;
    }
}
