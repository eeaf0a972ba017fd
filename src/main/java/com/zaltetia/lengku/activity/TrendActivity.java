/*
 * Shows the temperature and humidity trend of one cold-storage node over a chosen time range, as a
 * line chart, a table and max/min/average figures. show() passes the storage and node in intent
 * extras, which initView reads before it runs a first searchTrend. searchTrend checks the two time
 * fields and the node field, posts the range and nodeId, and on a reply with at least two time
 * points stores it in trendInfo and fills the chart, the table and the figures. The chart starts
 * on temperature; the two tab clicks switch between initTempLine and initHumLine using
 * mCurrentTrend. Separately, initFacilityName loads the node list into mNodeData, and typing in
 * the node field filters it into a popup whose pick sets nodeId for the next search.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltetia.lengku.GlobalApplication;
import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.NodeInfoAdapter;
import com.zaltetia.lengku.adapter.TrendAdapter;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.GroupedTempAndHum;
import com.zaltetia.lengku.bean.NodeInfo;
import com.zaltetia.lengku.bean.TrendData;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.utils.TDevice;
import com.zaltetia.lengku.widgt.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 温湿度趋势
 * */
public class TrendActivity extends BaseActivity {
    @BindView(R.id.common_tv_starttime)
    TextView mCommonTvStarttime;
    @BindView(R.id.common_tv_endtime)
    TextView mCommonTvEndtime;
    @BindView(R.id.common_tv_company)
    EditText mCommonTvCompany;
    @BindView(R.id.common_iv_down)
    ImageView mCommonIvDown;
    @BindView(R.id.common_tv_search)
    TextView mCommonTvSearch;
    @BindView(R.id.linachart)
    LineChart mLineChart;
    @BindView(R.id.trend_rv_layout)
    RecyclerView mTrendRv;
    @BindView(R.id.trend_temp_view)
    View mTrendTemp;
    @BindView(R.id.trend_hum_view)
    View mTrendHum;
    @BindView(R.id.trend_tv_tempmax)
    TextView mTrendTvTempmax;
    @BindView(R.id.trend_tv_tempmin)
    TextView mTrendTvTempmin;
    @BindView(R.id.trend_tv_tempavg)
    TextView mTrendTvTempavg;
    @BindView(R.id.trend_tv_hummax)
    TextView mTrendTvHummax;
    @BindView(R.id.trend_tv_hummin)
    TextView mTrendTvHummin;
    @BindView(R.id.trend_tv_humavg)
    TextView mTrendTvHumavg;
    @BindView(R.id.trend_tv_hums)
    TextView mTrendTvHums;

    private TimePickerView mStartTime;
    private TimePickerView mEndTime;

    private PopupWindow mCompanyPop;
    private RecyclerView mRvCompany;
    private NodeInfoAdapter mNodeAdapter;

    /**
     * Rows of the table, one per time point, rebuilt by initRecyclerView from the parallel lists
     * of the last good reply.
     */
    private List<GroupedTempAndHum> mList = new ArrayList<>();
    private TrendAdapter mTrendAdapter;

    /**
     * These four come from the intent; nodeId is later replaced by whichever node is picked in the
     * popup, and only nodeId goes into the trend request.
     */
    private int coldStorageId;
    private String coldStorageName;
    private int nodeId;
    private String nodeName;

    /**
     * Last reply with at least two time points; the tab clicks redraw from it without a new
     * request.
     */
    private TrendData.Trend trendInfo;

    /**
     * Chart mode: 0 before any chart is drawn, 1 after initTempLine, 2 after initHumLine. Since
     * only searchTrend first sets it to 1, it being non-zero means trendInfo is set.
     */
    private int mCurrentTrend = 0;

    /**
     * mNodeData holds every node returned for the storage; searchedNodeData is the filtered subset
     * shown in the popup and indexed by its click positions.
     */
    private List<NodeInfo.Info> mNodeData = new ArrayList<>();
    private List<NodeInfo.Info> searchedNodeData = new ArrayList<>();

    /**
     * The extra keys here must match those read in initView; the storage id and name are also
     * handed on to ContrastActivity.
     */
    public static void show(Context context,int coldStorageId,String coldStorageName,int nodeId,String nodeName){
        Intent intent = new Intent(context,TrendActivity.class);
        intent.putExtra("coldStorageId",coldStorageId);
        intent.putExtra("coldStorageName",coldStorageName);
        intent.putExtra("nodeId",nodeId);
        intent.putExtra("nodeName",nodeName);
        context.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.trend_line);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing int extra reads as 0, so nodeId 0 would be sent if the caller gave none.
        coldStorageId = intent.getIntExtra("coldStorageId",0);
        nodeId = intent.getIntExtra("nodeId",0);
        coldStorageName = intent.getStringExtra("coldStorageName");
        nodeName = intent.getStringExtra("nodeName");

        // Both time fields start filled, so the first searchTrend below has times to validate and
        // can load a chart at once.
        mCommonTvEndtime.setText(NetUtils.getOldDate(0));
        mCommonTvStarttime.setText(NetUtils.getOldDate(-1));

        // Set before the TextWatcher is added, so the prefilled name does not run
        // searchFacilityName, which needs the popup and adapter that initCompanyPop creates at the
        // end.
        mCommonTvCompany.setText(nodeName);

        mLineChart.setNoDataText("无趋势线数据");
        mTrendAdapter = new TrendAdapter(R.layout.item_trend,mList);
        mTrendRv.setLayoutManager(new LinearLayoutManager(this));
        mTrendRv.setAdapter(mTrendAdapter);

        // searchTrend declares JSONException from building the request body; it is caught here and
        // on the search click so a failed put does not escape the activity.
        try {
            searchTrend();
        }catch (Exception e){
            e.printStackTrace();
        }

        mCommonTvCompany.addTextChangedListener(new TextWatcher() {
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

        // Builds the popup and its adapter after the watcher is attached, yet before any later
        // text change can reach searchFacilityName.
        initCompanyPop(mCommonTvCompany);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // Fills mNodeData; until its reply arrives the dropdown arrow shows a toast and typing
            // finds no matches.
            initFacilityName();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clearing the field on focus fires the watcher with an empty string; as every name
        // contains "", the popup then lists all nodes.
        mCommonTvCompany.setOnFocusChangeListener((view, b) -> {
            if (b){
                mCommonTvCompany.setText("");
            }
        });
    }

    @OnClick({R.id.common_iv_down, R.id.common_tv_endtime, R.id.common_tv_search, R.id.common_tv_starttime,R.id.trend_ll_hum,R.id.trend_ll_temp,R.id.trend_tv_contrast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trend_tv_contrast:
                ContrastActivity.show(this,coldStorageId,coldStorageName);
                break;
            case R.id.trend_ll_hum://选中湿度视图
                // Acts only while the temperature chart is shown (1); a second tap on humidity, or
                // a tap before any data, does nothing. With every humidity value null or the list
                // missing, the temperature chart stays up.
                if (mCurrentTrend == 1){
                    if (trendInfo.huminityList == null || trendInfo.huminityList.stream().allMatch(o -> Objects.isNull(o))){
                        showShortToast("湿度数据为空");
                        return;
                    }
                    mTrendTemp.setVisibility(View.GONE);
                    mTrendHum.setVisibility(View.VISIBLE);
                    initHumLine(trendInfo);

                }
                break;
            case R.id.trend_ll_temp://选中温度视图
                // Acts only while the humidity chart is shown (2), so repeat taps do not restart
                // the animation.
                if (mCurrentTrend == 2){
                    mTrendTemp.setVisibility(View.VISIBLE);
                    mTrendHum.setVisibility(View.GONE);
                    initTempLine(trendInfo);
                }
                break;
            case R.id.common_tv_starttime:
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                if (mStartTime == null){
                    // Built once and reused. The type array shows year, month, day, hour and
                    // minute but no seconds, matching the "yyyy-MM-dd HH:mm" pattern searchTrend
                    // parses.
                    mStartTime = new TimePickerBuilder(this, (date, v) -> {
                        mCommonTvStarttime.setText(NetUtils.ConverToString(date));
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确认")
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .build();
                }
                mStartTime.show();
                break;
            case R.id.common_tv_endtime:
                TDevice.invisibleKeyboard(this, GlobalApplication.getInstance());
                if (mEndTime == null){
                    mEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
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
            case R.id.common_tv_search:
                try {
                    searchTrend();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.common_iv_down:
                // Emptying the field runs the watcher, which lists every node in the popup; with
                // no node list loaded there is nothing to list, so only a toast appears.
                if (mNodeData.size() > 0){
                    mCommonTvCompany.setText("");
                }else {
                    Toast.makeText(this, "未获取到设备信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*
     * 查询趋势
     * */
    private void searchTrend() throws JSONException {
        String startTime = mCommonTvStarttime.getText().toString();
        String endTime = mCommonTvEndtime.getText().toString();
        String company = mCommonTvCompany.getText().toString();
        // Checks run in order and only the first failure is shown; no request is sent unless all
        // pass.
        if (TextUtils.isEmpty(startTime)){
            showShortToast("请选择开始时间");
        }else if (TextUtils.isEmpty(endTime)){
            showShortToast("请选择结束时间");
        }else if (NetUtils.getStringToDate(endTime,"yyyy-MM-dd HH:mm") < NetUtils.getStringToDate(startTime,"yyyy-MM-dd HH:mm")){
            showShortToast("开始时间不能大于结束时间");
        }else if ((NetUtils.getStringToDate(endTime,"yyyy-MM-dd HH:mm") - NetUtils.getStringToDate(startTime,"yyyy-MM-dd HH:mm")) / (1000.0 * 60 * 60 * 24) > 7){//判断是否超过7天
            showShortToast("请选择小于7天的时间间隔");
        }else if (TextUtils.isEmpty(company)){
            showShortToast("请选择设备名称");
        } else{
            // Auth value is the stored token type and token joined by a single space.
            String stringToken = BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", "");
            JSONObject object = new JSONObject()
                    .put("startTime",startTime)
                    .put("endTime",endTime)
                    .put("nodeId",nodeId);
            String json = object.toString();
            sSharedApi.tempHumChart(stringToken,convertToJsonRequestBody(json))
                    .compose(Transformer.switchSchedulers(this,true))
                    .subscribe(new NewCommonObserver<TrendData>(this) {
                        @Override
                        public void doOnNext(TrendData data) {
                            super.doOnNext(data);
                            // Only a 200 code is handled here; any other reply leaves the chart,
                            // table and trendInfo as they were.
                            if (data.code == 200){
                                if (data.data.gpsTimeList == null || data.data.gpsTimeList.isEmpty()){
                                    showShortToast("数据为空");
                                    mList.clear();
                                    mTrendAdapter.notifyDataSetChanged();
                                    mLineChart.clear();
                                }else {
                                    // A single point cannot form a line, so one point is treated
                                    // like no data and the old chart and table are cleared.
                                    if (data.data.gpsTimeList.size() == 1){
                                        showShortToast("数据量太小,请重新选择时间间隔");
                                        mList.clear();
                                        mTrendAdapter.notifyDataSetChanged();
                                        mLineChart.clear();
                                    }else {
                                        // Each new result opens on the temperature view, matching
                                        // initTempLine setting mode 1.
                                        mTrendTemp.setVisibility(View.VISIBLE);
                                        mTrendHum.setVisibility(View.GONE);
                                        trendInfo = data.data;
                                        initTempLine(trendInfo);
                                        initRecyclerView(trendInfo);
                                        initTempAndHum(data.data);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /*
     * 填充集合数据，初始化RecyclerView
     * */
    private void initRecyclerView(TrendData.Trend rows) {
        // Hides the humidity header when there is no humidity at all, so the table reads as
        // temperature only.
        if (trendInfo.huminityList == null || trendInfo.huminityList.stream().allMatch(o -> Objects.isNull(o))){
            mTrendTvHums.setVisibility(View.GONE);
        }else {
            mTrendTvHums.setVisibility(View.VISIBLE);
        }

        mList.clear();
        // Walks gpsTimeList and reads temperature1List and huminityList at the same index, so both
        // must be at least as long as the time list. A missing humidity list gives null humidity
        // in every row.
        for (int i = 0;i < rows.gpsTimeList.size();i ++){
            mList.add(new GroupedTempAndHum(rows.gpsTimeList.get(i),rows.temperature1List.get(i),rows.huminityList != null ? rows.huminityList.get(i) : null,rows.address));
        }
        mTrendAdapter.setNewData(mList);

    }

    /*
     * 初始化温湿度--最大/最小/平均
     * */
    private void initTempAndHum(TrendData.Trend data) {
        // These are boxed values turned to text as they come; any null here would throw inside the
        // observer.
        mTrendTvTempmax.setText(data.temperatureMax.toString());
        mTrendTvTempmin.setText(data.temperatureMin.toString());
        mTrendTvTempavg.setText(data.temperatureAvg.toString());
        // A humidity figure of exactly 0 shows as "--", the same as a reply with no humidity data.
        mTrendTvHummax.setText(data.huminityMax == 0 ?"--" : data.huminityMax.toString());
        mTrendTvHummin.setText(data.huminityMin == 0f ?"--" : data.huminityMin.toString());
        mTrendTvHumavg.setText(data.huminityAvg == 0f ?"--" : data.huminityAvg.toString());
    }

    /*
     * 湿度走势线
     * */
    private void initHumLine(TrendData.Trend trend) {
        // Set before the marker is built so the marker receives mode 2.
        mCurrentTrend = 2;
        mLineChart.clear();
        // 添加描述
        Description description = new Description();
        description.setText("湿度趋势线");
        mLineChart.setDescription(description);
        // 添加标记视图，例如自定义MarkerView
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,mCurrentTrend);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(false);//设置x轴上每个点对应的线
        // The x range starts at 0, where the entries start.
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(5f);
        // Two labels across the axis; each label is a time string with its space replaced by a
        // newline, so the date and clock parts stack on two lines.
        xAxis.setLabelCount(2);
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            // Indices past the end, which the axis can ask for, get an empty label.
            return index < trend.gpsTimeList.size() ? trend.gpsTimeList.get(index).replace(" ","\n"):"";
        });

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置Y轴横向虚线
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        // Five labels on the left axis, not forced to exact spacing; the right axis is turned off
        // so values are read from one side only.
        axisLeft.setLabelCount(5, false);
        mLineChart.getAxisRight().setEnabled(false); // 不显示右侧的轴

        List<ILineDataSet> sets = new ArrayList<>();
        ArrayList<Entry> chartData = new ArrayList<>();
        // The x value is the index so the axis formatter can map it back to gpsTimeList. Times
        // without a humidity reading get no point.
        for (int i = 0;i < trend.huminityList.size();i ++){
            // Skipped indices leave a gap in x values, so the line joins across the missing times
            // while x stays aligned with gpsTimeList.
            if (trend.huminityList.get(i) != null) {
                chartData.add(new Entry(i,trend.huminityList.get(i)));
            }
        }
        LineDataSet dataSet = new LineDataSet(chartData, "湿度");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);// 设置线条样式为贝塞尔曲线
        dataSet.setDrawCircles(false);// 不显示圆点
        dataSet.setDrawValues(false);// 不显示数值标签
        dataSet.setColor(ContextCompat.getColor(this, R.color.trend_color));
        sets.add(dataSet);
        LineData lineData = new LineData(sets);
        // setData after clear() replaces the previous temperature or humidity set instead of
        // adding to it.
        mLineChart.setData(lineData);
        // 设置动画效果
        mLineChart.animateX(2500);
        //关闭图例
        mLineChart.getLegend().setEnabled(false);
    }

    /*
     * 温度走势线
     * */
    private void initTempLine(TrendData.Trend trend) {
        // Set before the marker is built so the marker receives mode 1, and so the humidity tab
        // click is now accepted.
        mCurrentTrend = 1;
        mLineChart.clear();
        // 添加描述
        Description description = new Description();
        description.setText("温度趋势线");
        mLineChart.setDescription(description);
        // 添加标记视图，例如自定义MarkerView
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,mCurrentTrend);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(false);//设置x轴上每个点对应的线
        // Same x range as the humidity chart: entries and the axis start at 0.
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(5f);
        xAxis.setLabelCount(2);
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            // Unlike the humidity formatter this one also rejects negative indices, returning an
            // empty label for them.
            return index < trend.gpsTimeList.size()&& index >= 0 ? trend.gpsTimeList.get(index).replace(" ","\n"):"";
        });

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置Y轴横向虚线
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setLabelCount(5, false);
        mLineChart.getAxisRight().setEnabled(false); // 不显示右侧的轴

        List<ILineDataSet> sets = new ArrayList<>();
        ArrayList<Entry> chartData = new ArrayList<>();
        // Every temperature value gets a point at x = its index, so no gaps are expected in this
        // list.
        for (int i = 0;i < trend.temperature1List.size();i ++){
            chartData.add(new Entry(i,trend.temperature1List.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(chartData, "温度");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);// 设置线条样式为贝塞尔曲线
        dataSet.setDrawCircles(false);// 不显示圆点
        dataSet.setDrawValues(false);// 不显示数值标签
        dataSet.setColor(ContextCompat.getColor(this, R.color.trend_color));
        sets.add(dataSet);
        LineData lineData = new LineData(sets);
        mLineChart.setData(lineData);
        // 设置动画效果
        mLineChart.animateX(2500);
        //关闭图例
        mLineChart.getLegend().setEnabled(false);
    }

    /*
     * 初始化设施名称
     * */
    private void initFacilityName() throws JSONException {
        String stringToken = BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", "");
        JSONObject object = new JSONObject()
                .put("coldStorageId",coldStorageId);
        String json = object.toString();
        // Asks for the node tree of the storage from the intent; the reply replaces mNodeData
        // completely.
        sSharedApi.selectNodesTreeByUser(stringToken,convertToJsonRequestBody(json))
                .compose(Transformer.switchSchedulers(this,false))
                .subscribe(new NewCommonObserver<NodeInfo>(this) {
                    @Override
                    public void doOnNext(NodeInfo info) {
                        super.doOnNext(info);
                        if (info.code == 200){
                            // Cleared before adding, so a reply with an empty list leaves no stale
                            // nodes from a previous load.
                            mNodeData.clear();
                            if (info.data != null && !info.data.isEmpty()){
                                mNodeData.addAll(info.data);
                            }else {
                                showShortToast("未获取到设备列表");
                            }
                        }
                    }
                });
    }

    public static RequestBody convertToJsonRequestBody(String s) {
        // Sends the JSON string as the body with a UTF-8 JSON content type; the string overload is
        // the OkHttp one taking content first.
        return RequestBody.create(s, MediaType.get("application/json;charset=UTF-8"));
    }

    /*
     * 根据EditText中的文本在集合中搜索数据并在popWindow中显示匹配的数据的数据
     * */
    private void searchFacilityName() {
        // Match is a plain case-sensitive substring test against each node name; an empty field
        // matches all nodes.
        searchedNodeData.clear();
        for (NodeInfo.Info info : mNodeData) {
            if (info.nodeName.contains(mCommonTvCompany.getText().toString())) {
                searchedNodeData.add(info);
            }
        }
        mNodeAdapter.setNewData(searchedNodeData);

        // Opens the popup only when closed and something matched, and closes it only when open and
        // nothing matched; other cases keep it as is.
        if (!mCompanyPop.isShowing() && searchedNodeData.size() > 0) {
            mCompanyPop.showAsDropDown(mCommonTvCompany);
        } else if (mCompanyPop.isShowing() && searchedNodeData.size() == 0) {
            mCompanyPop.dismiss();
        }
    }

    /*
     * 初始化搜索框popWindow
     * */
    private void initCompanyPop(EditText etView) {
        if (mCompanyPop == null){
            // Created once; later calls reuse the same window and content view but still attach a
            // new adapter below.
            mCompanyPop = new PopupWindow(etView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_main_number, null);
            mRvCompany = contentView.findViewById(R.id.rv_mainnumber);
            mCompanyPop.setContentView(contentView);
            mCompanyPop.setOutsideTouchable(true);
            // Lets the soft keyboard stay usable while the popup is open, so the user can go on
            // typing to narrow the list.
            mCompanyPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mCompanyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        mRvCompany.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given searchedNodeData, the same list the click handler indexes by
        // position.
        mNodeAdapter = new NodeInfoAdapter(R.layout.item_main_number, searchedNodeData);
        mRvCompany.setAdapter(mNodeAdapter);
        mNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The picked node becomes the one searchTrend sends, replacing the node from the
            // intent.
            nodeId = searchedNodeData.get(position).nodeId;
            // setText runs the watcher and refills searchedNodeData with names containing the
            // pick; the clear and dismiss that follow close the popup afterwards.
            etView.setText(searchedNodeData.get(position).nodeName);
            etView.clearFocus();
            searchedNodeData.clear();
            mCompanyPop.dismiss();
        });
    }
}
