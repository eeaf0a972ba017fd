/*
 * Opens the history, monitoring-centre, multi-trend, warehouse and setting screens directly, each
 * with its own intent. It also opens the ring, not-logged-in and loading fragments inside a
 * MainActivity host. All of them run against the reset server with demo signed in. Search forms
 * are driven through pickCompanyAndDevice, which opens each drop-down, waits for its popup and
 * clicks a row through TestApp.pick. Paged lists are driven through loadMore, which scrolls to the
 * last row until more rows have arrived. Toasts, started intents and server data are checked after
 * each step, so most tests walk a form through its rejections before its success.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.LineChart;
import com.zaltetia.lengku.activity.HistoryActivity;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.activity.MonitoringCenterActivity;
import com.zaltetia.lengku.activity.MoreTrendActivity;
import com.zaltetia.lengku.activity.SettingActivity;
import com.zaltetia.lengku.activity.TrendActivity;
import com.zaltetia.lengku.activity.WarehouseActivity;
import com.zaltetia.lengku.adapter.ContactPersonAdapter;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.dialogfragment.LoadingFragment;
import com.zaltetia.lengku.dialogfragment.UnLoginFragment;
import com.zaltetia.lengku.fragment.RingFragment;
import com.zaltetia.lengku.utils.NetUtils;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screens of another version, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Matching the app's version keeps the update dialog off the MainActivity hosts in the
        // ring and dialog tests.
        server.data.version.put("appVersion", "12");
        TestApp.login();
        // as on a phone: a view that loses focus hands it to nobody, not to the first text field
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * setClass makes the given intent explicit for the screen while keeping the extras the test
     * put on it; setup() takes the activity through create, start, resume and visible.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Picks the company, then the device, in the two drop-downs of a search form. */
    private static void pickCompanyAndDevice(Activity activity, int down, int downs, int device) {
        // The company drop-down goes first, because asking for devices before a company only
        // toasts a prompt. In this helper the company is always row 0, and device is the row index
        // in the second list.
        TestApp.click(activity.findViewById(down));
        TestApp.waitFor(OtherScreensTest::dropDownShows);
        TestApp.pick(0);
        TestApp.click(activity.findViewById(downs));
        TestApp.waitFor(OtherScreensTest::dropDownShows);
        TestApp.pick(device);
    }

    /**
     * It checks isShowing as well as existence, because a popup that was shown and then dismissed
     * would otherwise count as the one now open.
     */
    private static boolean dropDownShows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Shows the last row, so that the list asks for its next pages, until it holds more than that many rows. */
    private static void loadMore(RecyclerView list, int rows) {
        TestApp.waitFor(() -> {
            // Scrolling to the last row is what makes the list ask for its next page; idling the
            // looper for a simulated second lets that request and any delayed post run before the
            // count is checked.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return list.getAdapter().getItemCount() > rows;
        });
    }

    @Test
    public void historyListsRowsPageByPageAndLinksTheExport() {
        HistoryActivity activity = open(HistoryActivity.class, new Intent());
        // Asking for devices before a company is chosen only toasts a prompt for the company name.
        TestApp.click(activity.findViewById(R.id.common_iv_downs));
        assertEquals("请先输入公司名称", ShadowToast.getTextOfLatestToast());
        // Device row 1 is node 102, "一号库-B区", and the export link later carries it as
        // vehicleId=102.
        pickCompanyAndDevice(activity, R.id.common_iv_down, R.id.common_iv_downs, 1);
        assertEquals("一号冷库", ((TextView) activity.findViewById(R.id.common_tv_company)).getText().toString());
        assertEquals("一号库-B区", ((TextView) activity.findViewById(R.id.common_tv_name)).getText().toString());

        // an empty page (end before start) must not keep the next search from paging on
        TextView end = activity.findViewById(R.id.common_tv_endtime);
        end.setText(NetUtils.getOldDate(-2));
        // The empty search is asynchronous, so its no-data toast is polled rather than asserted
        // right away.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        TestApp.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // With today as the end date the range has data: the first page gives 11 adapter items,
        // and loadMore then pulls later pages until there are more than 20.
        end.setText(NetUtils.getOldDate(0));
        RecyclerView list = activity.findViewById(R.id.common_rv_layout);
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list, 20);

        // The download button opens the export as a VIEW intent whose URL carries the picked
        // device id.
        TestApp.click(activity.findViewById(R.id.warehouse_iv_download));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getData().toString().contains("vehicleId=102"));
        // the export is of the whole range, not of the page the list has reached
        assertNull(link.getData().getQueryParameter("start"));
        assertNull(link.getData().getQueryParameter("size"));
        // a device name typed by hand is not exported under the id of the earlier pick
        EditText name = activity.findViewById(R.id.common_tv_name);
        // Typing into the focused name field replaces the picked name; the download then asks for
        // a device to be chosen and starts nothing.
        name.requestFocus();
        name.setText("一号库-A区");
        TestApp.click(activity.findViewById(R.id.warehouse_iv_download));
        assertEquals("请选择设备名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) activity.findViewById(R.id.common_tv_starttime)).setText("");
        // An empty start time is rejected with a toast asking for it.
        TestApp.click(activity.findViewById(R.id.common_tv_search));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitoringCentreTakesTheFirstUnitExpandsAndOpensTrend() {
        // The centre takes the first unit of the unit list, so that unit's name fills the
        // cold-store field and its three nodes fill the list.
        MonitoringCenterActivity activity = open(MonitoringCenterActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.monitor_rv_layout);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals("一号冷库", ((TextView) activity.findViewById(R.id.monitor_tv_cold)).getText().toString());

        // Expanding a row shows its detail layout and swaps the arrow to the pack_up image, which
        // is checked through the resource the drawable was created from.
        TestApp.click(list.getChildAt(0).findViewById(R.id.monitor_iv_afold));
        TestApp.waitFor(() -> list.getChildAt(0).findViewById(R.id.monitor_ll_layout).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.pack_up, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.monitor_iv_afold)).getDrawable()).getCreatedFromResId());

        // The trend button in the first row passes the unit name, the node name and node id 101.
        TestApp.click(list.getChildAt(0).findViewById(R.id.monitor_tv_trend));
        Intent trend = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("一号冷库", trend.getStringExtra("coldStorageName"));
        assertEquals("一号库-A区", trend.getStringExtra("nodeName"));
        assertEquals(101, trend.getIntExtra("nodeId", 0));

        // Picking row 2 of the node drop-down and searching narrows the list to one row.
        TestApp.click(activity.findViewById(R.id.monitor_iv_downs));
        TestApp.waitFor(OtherScreensTest::dropDownShows);
        TestApp.pick(2);
        TestApp.click(activity.findViewById(R.id.monitor_tv_search));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // a unit name typed by hand is not searched under the unit picked before
        EditText cold = activity.findViewById(R.id.monitor_tv_cold);
        cold.requestFocus();
        cold.setText("二号冷库");
        TestApp.click(activity.findViewById(R.id.monitor_tv_search));
        assertEquals("请选择冷库列表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreTrendDrawsOneLinePerNode() {
        // The ids extra is a comma-separated list of node ids. Each id gets its own data set in
        // the given order, labelled with its node's name, and the first line holds at least 288
        // points.
        MoreTrendActivity activity = open(MoreTrendActivity.class, new Intent().putExtra("ids", "101,201"));
        LineChart chart = activity.findViewById(R.id.moretrend_linechart);
        TestApp.waitFor(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSets().size());
        assertEquals("二号库-东区", chart.getData().getDataSets().get(1).getLabel());
        assertTrue(chart.getData().getDataSets().get(0).getValues().size() >= 288);

        // Without the ids extra, the screen only toasts "无数据" (no data).
        open(MoreTrendActivity.class, new Intent());
        TestApp.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void warehouseReportsAndAlertsPageByPage() {
        // Type 1 opens the report screen; searching before a company is picked only toasts a
        // prompt.
        WarehouseActivity report = open(WarehouseActivity.class, new Intent().putExtra("type", 1));
        TestApp.click(report.findViewById(R.id.common_tv_search));
        assertEquals("请选择公司列表", ShadowToast.getTextOfLatestToast());
        pickCompanyAndDevice(report, R.id.common_iv_down, R.id.common_iv_downs, 0);
        RecyclerView rows = report.findViewById(R.id.common_rv_layout);
        TestApp.click(report.findViewById(R.id.common_tv_search));
        // One report row comes back for node 101, and its minimum temperature is negative.
        TestApp.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("节点：一号库-A区", ((TextView) rows.getChildAt(0).findViewById(R.id.warehouse_tv_node)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.warehouse_tv_min)).getText().toString().startsWith("最低温度：-"));
        TestApp.click(report.findViewById(R.id.warehouse_iv_download));
        // The report export link lists the picked device under vehicleIds.
        assertTrue(shadowOf(report).getNextStartedActivity().getData().toString().contains("vehicleIds=101"));

        // Lowering node 0's maximum to -30 before opening type 2, the alert screen, gives it
        // alerts to page through.
        server.data.nodes.get(0).settings.put("tmp1max", "-30");
        WarehouseActivity alerts = open(WarehouseActivity.class, new Intent().putExtra("type", 2));
        pickCompanyAndDevice(alerts, R.id.common_iv_down, R.id.common_iv_downs, 0);
        RecyclerView list = alerts.findViewById(R.id.common_rv_layout);
        TestApp.click(alerts.findViewById(R.id.common_tv_search));
        // The first page gives 11 items; each row shows a temperature alarm and the number the
        // alert was sent to.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);
        assertEquals("报警类型：温度报警", ((TextView) list.getChildAt(0).findViewById(R.id.alert_tv_type)).getText().toString());
        assertEquals("发送号码：13800000001", ((TextView) list.getChildAt(0).findViewById(R.id.alert_tv_location)).getText().toString());
        loadMore(list, 20);
        TestApp.click(alerts.findViewById(R.id.warehouse_iv_download));
        // As with history, the alert export covers the whole range and has no start parameter.
        assertNull(shadowOf(alerts).getNextStartedActivity().getData().getQueryParameter("start"));
    }

    @Test
    public void ringTicksNodesAndTheirSettingsAreSaved() {
        // RingFragment is added to MainActivity's content view and committed at once, so its view
        // exists before the test reads it.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingFragment ring = new RingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ring).commitNow();
        RecyclerView rows = ring.getView().findViewById(R.id.monitor_rv_layout);
        // The test waits for three adapter items and at least two laid-out children, so that rows
        // 0 and 1 can be clicked.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 1);
        // setting() with no node ticked only toasts a prompt to choose a node.
        ring.setting();
        assertEquals("请选择节点名称", ShadowToast.getTextOfLatestToast());
        // Ticking rows 0 and 1 and then calling setting() starts SettingActivity with both node
        // ids and their names joined by "/".
        TestApp.click(rows.getChildAt(0));
        TestApp.click(rows.getChildAt(1));
        ring.setting();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("101", "102"), intent.getStringArrayListExtra("list"));
        assertEquals("一号库-A区/一号库-B区", intent.getStringExtra("nameTitle"));

        // one node: its settings are loaded; a bad phone is refused, a good one saved
        ArrayList<String> one = new ArrayList<>(Arrays.asList("101"));
        // With one node, SettingActivity loads that node's stored settings, and the maximum field
        // shows "-15" once they arrive.
        SettingActivity setting = open(SettingActivity.class, new Intent().putStringArrayListExtra("list", one).putExtra("nameTitle", "一号库-A区"));
        EditText max = setting.findViewById(R.id.set_et_maxtemp);
        TestApp.waitFor(() -> "-15".equals(max.getText().toString()));
        RecyclerView contacts = setting.findViewById(R.id.rv_contacts);
        assertEquals(6, contacts.getAdapter().getItemCount());
        EditText ring1 = setting.findViewById(R.id.set_et_ringtime1);
        // Scrolling to the last of the six contacts and idling binds that row's views before the
        // form is submitted.
        contacts.scrollToPosition(5);
        ShadowLooper.idleMainLooper();
        View commit = setting.findViewById(R.id.set_tv_commit);
        // Each commit meets one check, in this order: an unparsable temperature, a maximum not
        // above the minimum, a ring interval under 10 minutes, a phone marked in red, then
        // duplicate contacts at one level. Each step fixes one error so that the next check is
        // reached.
        max.setText("-");
        TestApp.click(commit);
        assertEquals("温度设置有误", ShadowToast.getTextOfLatestToast());
        max.setText("-25");
        TestApp.click(commit);
        assertEquals("最高温度要大于最低温度", ShadowToast.getTextOfLatestToast());
        max.setText("-12");
        ring1.setText("5");
        TestApp.click(commit);
        assertEquals("报警间隔不能小于10分钟", ShadowToast.getTextOfLatestToast());
        ring1.setText("15");
        List<String> phones = ((ContactPersonAdapter) contacts.getAdapter()).getData().get(0).getPhoneNums();
        // The phone is changed in the adapter's data list, so commit sees it without any typing; a
        // five-digit number fails the phone check.
        phones.set(1, "12345");
        TestApp.click(commit);
        assertEquals("请修改红框标记的错误输入信息！", ShadowToast.getTextOfLatestToast());
        phones.set(1, "13800000001");
        TestApp.click(commit);
        // Duplicate contacts only warn: confirming the dialog saves anyway, sets RESULT_OK and
        // finishes the activity.
        AlertDialog duplicates = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(duplicates).getMessage().toString().startsWith("输入同级的联系人信息中存在重复"));
        TestApp.click(duplicates.getButton(AlertDialog.BUTTON_POSITIVE));
        TestApp.waitFor(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The server now holds the new maximum, the ring interval and the first-level phone
        // number.
        assertEquals("-12", server.data.nodes.get(0).settings.get("tmp1max"));
        assertEquals("15", server.data.nodes.get(0).settings.get("level2NextTime"));
        assertEquals("13800000001", server.data.nodes.get(0).settings.get("level1Mobiles"));

        // back in the list, RESULT_OK reloads it with the saved limits
        ring.onActivityResult(RingFragment.TO_SETTING, Activity.RESULT_OK, null);
        // The preset line shows the minimum and the maximum as decimals, so the saved -12 reads
        // "[-22.0,-12.0]".
        TestApp.waitFor(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.ring_tv_preset)).getText().toString().equals("预设温度：[-22.0,-12.0]"));
    }

    @Test
    public void unLoginAndLoadingDialogs() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnLoginFragment unLogin = new UnLoginFragment();
        unLogin.show(host.getSupportFragmentManager(), "unlogin");
        // show() commits the fragment asynchronously, so the looper is idled before the dialog's
        // view is read.
        ShadowLooper.idleMainLooper();
        TestApp.click(unLogin.getView().findViewById(R.id.unlogin_tv_cancel));
        // Cancel only removes the not-logged-in dialog, so a new instance is shown to test the
        // confirm path.
        assertFalse(unLogin.isAdded());

        unLogin = new UnLoginFragment();
        unLogin.show(host.getSupportFragmentManager(), "unlogin");
        ShadowLooper.idleMainLooper();
        // Confirming clears the stored token, starts LoginActivity and finishes the host.
        TestApp.click(unLogin.getView().findViewById(R.id.unlogin_tv_sure));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", BaseApplication.get("token", ""));
        assertTrue(host.isFinishing());

        // The loading dialog only has to be showing, with its view inflated.
        DialogFragment loading = new LoadingFragment();
        loading.show(host.getSupportFragmentManager(), "loading");
        ShadowLooper.idleMainLooper();
        assertTrue(loading.getDialog().isShowing());
        assertNotNull(loading.getView());
    }
}
