/*
 * Robolectric tests of the trend screen for one node, run against ApiServer's generated readings
 * after TestApp signs in. open starts TrendActivity with the store and node extras and waits until
 * the table has rows or a toast shows. line reads the chart's first data set, so each test checks
 * what the screen drew from the server's data. The tests cover switching from temperature to
 * humidity, a node without humidity, the checks the search button makes on the time range and
 * node, and the node popup.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zaltetia.lengku.activity.ContrastActivity;
import com.zaltetia.lengku.activity.TrendActivity;
import com.zaltetia.lengku.utils.NetUtils;

import apiserver.ApiServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A node's trend. */
@RunWith(RobolectricTestRunner.class)
public class TrendActivityTest {
    /**
     * The server from TestApp.server(); the first test edits its data.nodes before opening the
     * screen so that the change reaches what the activity loads.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
    }

    private TrendActivity open(int store, int nodeId, String nodeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendActivity.class)
                .putExtra("coldStorageId", store).putExtra("coldStorageName", "一号冷库")
                .putExtra("nodeId", nodeId).putExtra("nodeName", nodeName);
        TrendActivity activity = Robolectric.buildActivity(TrendActivity.class, intent).setup().get();
        RecyclerView table = activity.findViewById(R.id.trend_rv_layout);
        // The wait ends on table rows or on any toast, so a load that only reports an error still
        // returns instead of waiting for rows that never come.
        TestApp.waitFor(() -> table.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static ILineDataSet line(TrendActivity activity) {
        // Only data set 0 is read; the tests expect the series being shown (temperature or
        // humidity) to be that one.
        return ((LineChart) activity.findViewById(R.id.linachart)).getData().getDataSets().get(0);
    }

    @Test
    public void showsTheLastDayThenHumidityAndOpensContrast() {
        // a reading the humidity sensor missed
        ApiServer.Node node = server.data.nodes.get(0);
        // Blanking the humidity of the second-to-last reading should make the humidity series one
        // point shorter than the temperature series.
        node.readings.get(node.readings.size() - 2).hum = null;
        TrendActivity activity = open(1, 101, "一号库-A区");
        RecyclerView table = activity.findViewById(R.id.trend_rv_layout);
        int points = table.getAdapter().getItemCount();
        // 288 is the number of 5-minute steps in 24 hours, the spacing ApiServer.reset gives the
        // readings.
        assertTrue(points >= 288);
        assertEquals(points, line(activity).getValues().size());
        assertEquals("温度", line(activity).getLabel());
        // The expected maximum is taken over the last points readings, which holds if the table
        // shows the newest readings up to the end of the server's series; the screen is expected
        // to print it as a float, e.g. 4.3 as "4.3".
        double max = node.readings.stream().skip(node.readings.size() - points).mapToDouble(r -> r.temp).max().getAsDouble();
        assertEquals(String.valueOf((float) max), ((TextView) activity.findViewById(R.id.trend_tv_tempmax)).getText().toString());

        TestApp.click(activity.findViewById(R.id.trend_ll_hum));
        assertEquals("湿度", line(activity).getLabel());
        // The blanked reading is dropped, so the last reading moves one index down. With 289
        // points the humidity series has 288 values, and index 287 holds reading 288.
        assertEquals(points - 1, line(activity).getValues().size());
        assertEquals(node.readings.get(node.readings.size() - 1).hum.floatValue(), line(activity).getValues().get(points - 2).getY(), 0.001);

        TestApp.click(activity.findViewById(R.id.trend_tv_contrast));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContrastActivity.class.getName(), intent.getComponent().getClassName());
        // companyId carries the store id 1 that open passed as coldStorageId.
        assertEquals(1, intent.getIntExtra("companyId", 0));
    }

    @Test
    public void nodeWithoutHumidityKeepsTheTemperatureChart() {
        // Node 103 is expected to have no humidity readings, so the humidity tab gives a toast and
        // the chart and the "--" humidity maximum stay as they were.
        TrendActivity activity = open(1, 103, "一号库-C区");
        TestApp.click(activity.findViewById(R.id.trend_ll_hum));
        assertEquals("湿度数据为空", ShadowToast.getTextOfLatestToast());
        assertEquals("温度", line(activity).getLabel());
        assertEquals("--", ((TextView) activity.findViewById(R.id.trend_tv_hummax)).getText().toString());
    }

    @Test
    public void rangeAndNodeChecks() {
        TrendActivity activity = open(1, 101, "一号库-A区");
        TextView start = activity.findViewById(R.id.common_tv_starttime);
        TextView end = activity.findViewById(R.id.common_tv_endtime);

        // a start picked after the end
        TestApp.click(start);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first is taken, and child 0 of its parent is used as
        // the year wheel. Next year puts the start after an end of today.
        LinearLayout wheels = (LinearLayout) ((NumberPicker) findPicker(picker)).getParent();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        TestApp.click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(start.getText().toString().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // From here the start field is set directly, without the picker; 8 days back is over the
        // 7-day limit the toast names.
        start.setText(NetUtils.getOldDate(-8));
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        assertEquals("请选择小于7天的时间间隔", ShadowToast.getTextOfLatestToast());

        start.setText(NetUtils.getOldDate(-1));
        // The dropdown is clicked again on each poll until a popup is showing, because the node
        // list may not be loaded at the first click.
        TestApp.waitFor(() -> {
            TestApp.click(activity.findViewById(R.id.common_iv_down));
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView nodes = popup.getContentView().findViewById(R.id.rv_mainnumber);
        // Three nodes are expected for store 1 in the server's data set.
        assertEquals(3, nodes.getAdapter().getItemCount());
        popup.dismiss();
        ((TextView) activity.findViewById(R.id.common_tv_company)).setText("");
        popup.dismiss();
        // With the company text cleared, search has to stop at the missing-device check. The end
        // field still holds today, compared on its first ten characters only, so the time of day
        // does not matter.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        assertEquals("请选择设备名称", ShadowToast.getTextOfLatestToast());
        assertEquals(NetUtils.getOldDate(0).substring(0, 10), end.getText().toString().substring(0, 10));
    }

    private static android.view.View findPicker(AlertDialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker under view, or null if
     * there is none.
     */
    private static android.view.View find(android.view.View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
