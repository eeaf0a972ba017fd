/*
 * Drives the history tab of MainActivity against the ApiServer. setUp keeps the server, the
 * activity and the start and end time fields for all tests. search taps the search button and
 * checks the toast it produces, and pickNode opens the node popup and taps one of its rows. One
 * test runs a query, reads the table, the chart and its marker, switches views and exports. The
 * other walks the range checks and the humidity display for nodes with and without humidity.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zaltetia.lengku.activity.DownloadManagerActivity;
import com.zaltetia.lengku.utils.NetUtils;
import com.zaltetia.lengku.widgt.HistoryMarkerView;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The history tab and its export. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private ApiServer server;
    private MainActivity activity;
    private TextView start;
    private TextView end;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        activity = TestApp.mainOnTab(1, R.id.common_tv_starttime);
        start = activity.findViewById(R.id.common_tv_starttime);
        end = activity.findViewById(R.id.common_tv_endtime);
    }

    private void search(String message) {
        // Cleared so the wait ends on the toast of this search, not an older one.
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private void pickNode(int position) {
        // The tap is repeated inside the wait until a popup is showing, so a tap that opened
        // nothing is tried again.
        TestApp.waitFor(() -> {
            TestApp.click(activity.findViewById(R.id.common_iv_downs));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        RecyclerView nodes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_mainnumber);
        // The popup's list is measured with unspecified specs and laid out by hand in a 400 by
        // 2000 area, so its rows exist as children to click.
        nodes.measure(0, 0);
        nodes.layout(0, 0, 400, 2000);
        TestApp.click(nodes.getChildAt(position));
    }

    @Test
    public void queryFillsTableAndChartThenExports() {
        // the humidity sensor missed the last three hours
        ApiServer.Node node = server.data.nodes.get(0);
        // Skips all but the last 36 readings and blanks their humidity; with 300 readings, indexes
        // 264 to 299 lose it.
        node.readings.stream().skip(node.readings.size() - 36).forEach(reading -> reading.hum = null);
        // Exporting before any query is refused with a toast.
        TestApp.click(activity.findViewById(R.id.main_iv_down));
        assertEquals("请先查询数据后下载", ShadowToast.getTextOfLatestToast());
        search("请先选择设备");
        pickNode(0);
        assertEquals("一号库-A区", ((TextView) activity.findViewById(R.id.common_tv_name)).getText().toString());
        ((TextView) activity.findViewById(R.id.common_tv_time)).setText("60");
        // The query runs at a 60 interval; the check below accepts 24 or 25 table rows, so an end
        // point may or may not add a row.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        View content = activity.findViewById(R.id.history_ll_content);
        TestApp.waitFor(() -> content.getVisibility() == View.VISIBLE);

        RecyclerView table = activity.findViewById(R.id.history_rv_layout);
        assertTrue(table.getAdapter().getItemCount() >= 24 && table.getAdapter().getItemCount() <= 25);
        LineChart chart = activity.findViewById(R.id.history_linechart);
        // Humidity is data set 0 and temperature is data set 1.
        assertEquals(2, chart.getData().getDataSets().size());
        assertEquals("湿度", chart.getData().getDataSets().get(0).getLabel());
        assertTrue(((TextView) activity.findViewById(R.id.history_tv_tmpmax)).getText().toString().startsWith("最高：-"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_ll_hum).getVisibility());
        // the marker on a temperature without humidity, then on a humidity, shows the humidity again
        HistoryMarkerView marker = new HistoryMarkerView(activity, R.layout.custom_marker_view);
        // A temperature entry with no data object belongs to one of the readings whose humidity
        // was blanked.
        Entry dry = chart.getData().getDataSets().get(1).getValues().stream().filter(e -> e.getData() == null).findFirst().get();
        marker.refreshContent(dry, new Highlight(dry.getX(), dry.getY(), YAxis.AxisDependency.LEFT));
        // On such an entry the marker hides its time line. The next refresh, on a humidity entry,
        // must show it again, so the hidden state must not stick.
        assertEquals(View.GONE, marker.findViewById(R.id.linechart_tv_time).getVisibility());
        Entry wet = chart.getData().getDataSets().get(0).getValues().get(0);
        marker.refreshContent(wet, new Highlight(wet.getX(), wet.getY(), YAxis.AxisDependency.RIGHT));
        assertEquals(View.VISIBLE, marker.findViewById(R.id.linechart_tv_time).getVisibility());

        TextView cut = activity.findViewById(R.id.history_tv_cut);
        // The toggle switches to the chart, and its text then names the table it leads back to.
        TestApp.click(cut);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_ll_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll_form).getVisibility());
        assertEquals("  明细表", cut.getText().toString());

        TestApp.click(activity.findViewById(R.id.main_iv_down));
        // The export is done once the server lists it and the result dialog is up.
        TestApp.waitFor(() -> server.exports.size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.mtv_download_result) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("下载成功!", ((TextView) result.findViewById(R.id.mtv_download_result)).getText().toString());
        assertTrue(server.exports.get(0).fileName.endsWith(".xlsx"));
        TestApp.click(result.findViewById(R.id.mtv_watch_file));
        assertEquals(DownloadManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rangeChecksAndAnEmptyRange() {
        pickNode(2);
        // getOldDate(1) as the start puts it after the end field's time.
        start.setText(NetUtils.getOldDate(1));
        search("开始时间不能大于结束时间");
        // An offset of -8 gives a range longer than the 7-day limit.
        start.setText(NetUtils.getOldDate(-8));
        search("请选择小于7天的时间间隔");
        // A window from 12 to 10 days back, for which the query finds no data and the content
        // stays hidden.
        start.setText(NetUtils.getOldDate(-12));
        end.setText(NetUtils.getOldDate(-10));
        search("数据为空");
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll_content).getVisibility());
        String yesterday = NetUtils.getOldDate(-1).substring(0, 10);
        // A four-minute window on yesterday's date, too short for the query to accept.
        start.setText(yesterday + " 12:00");
        end.setText(yesterday + " 12:04");
        search("数据量太小,请重新选择时间间隔");

        // a node without humidity hides the humidity figures
        start.setText(NetUtils.getOldDate(-1));
        end.setText(NetUtils.getOldDate(0));
        // Node 2 then shows no humidity figures and draws a single data set.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        TestApp.waitFor(() -> activity.findViewById(R.id.history_ll_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll_hum).getVisibility());
        LineChart chart = activity.findViewById(R.id.history_linechart);
        assertEquals(1, chart.getData().getDataSets().size());
        // the next node with humidity shows the humidity scale again
        pickNode(0);
        // Going back to node 0 must enable the right axis again after node 2 had it hidden.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        TestApp.waitFor(() -> chart.getData().getDataSets().size() == 2);
        assertTrue(chart.getAxisRight().isEnabled());
    }
}
