/*
 * Tests the monitor page that MainActivity shows first: the cold-store cards with their node
 * readings, alarm colours, expanding a card, opening the trend screen, pull-to-refresh, and the
 * node search in the header. setUp sets a maximum of 50 on the first node and -50 on the second
 * before login. This makes the first reading normal and the second alarming. It then waits until
 * the list adapter holds two stores. stores() and card() read the adapter's data and the bound
 * card views. Tests change server data, then wait on the main looper for the list to follow.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltetia.lengku.activity.TrendActivity;
import com.zaltetia.lengku.bean.MonitorBean;
import com.zaltetia.lengku.bean.NodeInfo;

import apiserver.ApiServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The monitor list and the node search on its header. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    private ApiServer server;
    private MainActivity activity;
    /**
     * The outer list has one card per cold store, and each card holds its own RecyclerView of node
     * values.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // A limit of 50 keeps node 0 within range, while -50 puts node 1 over its limit; the
        // colour assertions rely on both.
        server.data.nodes.get(0).settings.put("tmp1max", "50");
        server.data.nodes.get(1).settings.put("tmp1max", "-50");
        TestApp.login();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.monitor_rv_layout);
        // The list fills from an asynchronous request, so the adapter is polled until it holds
        // both stores.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @SuppressWarnings("unchecked")
    private List<MonitorBean.DataItem> stores() {
        // The unchecked cast matches the adapter's item type, MonitorBean.DataItem, and reading it
        // again after a reload shows the new data.
        return ((BaseQuickAdapter<MonitorBean.DataItem, ?>) list.getAdapter()).getData();
    }

    private View card(int position) {
        // A view holder exists only for a bound position, and both cards of this two-store list
        // are bound after setUp.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheStoresWithAlarmColoursExpandsAndOpensTrend() throws Exception {
        assertEquals("一号冷库", stores().get(0).coldStorageName);
        RecyclerView values = card(0).findViewById(R.id.monitors_rv);
        assertEquals(3, values.getAdapter().getItemCount()); // header and the first two nodes
        int normal = ContextCompat.getColor(activity, R.color.normal_temp);
        int alarm = ContextCompat.getColor(activity, R.color.overheat_temp);
        // Child 0 of the values list is the header, so children 1 and 2 are the first two nodes:
        // node 0 is within its limit, and node 1 is above it.
        assertEquals(normal, ((TextView) values.getChildAt(1).findViewById(R.id.monitor_tv_temp)).getCurrentTextColor());
        assertEquals(alarm, ((TextView) values.getChildAt(2).findViewById(R.id.monitor_tv_temp)).getCurrentTextColor());

        TextView fold = card(0).findViewById(R.id.monitors_tv_afold);
        assertEquals("展开", fold.getText().toString());
        // Expanding switches the label from "展开" to "收缩" and adds the remaining node, taking the
        // inner count from 3 to 4.
        TestApp.click(fold);
        assertEquals("收缩", fold.getText().toString());
        assertEquals(4, values.getAdapter().getItemCount());

        // Tapping a card's title toasts that store's name.
        TestApp.click(card(0).findViewById(R.id.monitors_tv_title));
        assertEquals("一号冷库", ShadowToast.getTextOfLatestToast());

        // The second card's trend button passes store id 2, its first node id 201 and that node's
        // name.
        TestApp.click(card(1).findViewById(R.id.monitors_tv_trend));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("coldStorageId", 0));
        assertEquals(201, intent.getIntExtra("nodeId", 0));
        assertEquals("二号库-东区", intent.getStringExtra("nodeName"));

        // pull to refresh reloads from the server
        server.data.units.get(1).name = "二号冷库(新)";
        // pull() calls the refresh listener directly, so the reload runs without a gesture; the
        // renamed unit shows up once the new response is in.
        TestApp.pull(activity.findViewById(R.id.monitor_srl_layout));
        TestApp.waitFor(() -> "二号冷库(新)".equals(stores().get(1).coldStorageName));
    }

    @Test
    public void searchListsMatchingNodesAndReloadsTheListForThatNode() {
        // The click is repeated inside the poll until a popup window exists, so the test does not
        // depend on when the header first accepts the click.
        TestApp.waitFor(() -> {
            TestApp.click(activity.findViewById(R.id.main_iv_search));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_ll_search).getVisibility());
        EditText node = activity.findViewById(R.id.main_et_node);
        // Typing "B区" filters the popup's node list down to one match.
        node.setText("B区");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView matches = popup.getContentView().findViewById(R.id.rv_mainnumber);
        @SuppressWarnings("unchecked")
        List<NodeInfo.Info> found = ((BaseQuickAdapter<NodeInfo.Info, ?>) matches.getAdapter()).getData();
        assertEquals(1, found.size());
        // The popup's list is measured and laid out by hand so that it has a child view to click.
        matches.measure(0, 0);
        matches.layout(0, 0, 400, 400);
        // Choosing the match fills the field with the node's full name and closes the popup.
        TestApp.click(matches.getChildAt(0));
        assertEquals("一号库-B区", node.getText().toString());
        assertTrue(!popup.isShowing());

        // Searching reloads the list with only the store and the node that match the chosen name.
        TestApp.click(activity.findViewById(R.id.main_tv_search));
        TestApp.waitFor(() -> stores().size() == 1 && stores().get(0).nodeList.size() == 1);
        assertEquals("一号库-B区", stores().get(0).nodeList.get(0).nodeName);

        // Cancel hides the search bar and shows the monitor page again.
        TestApp.click(activity.findViewById(R.id.main_tv_cancel));
        assertEquals(View.GONE, activity.findViewById(R.id.main_ll_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_rl_monitor).getVisibility());
    }
}
