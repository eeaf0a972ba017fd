/*
 * Opens ContrastActivity for company 2, with the company's name as an extra. It checks that the
 * name becomes the toolbar title and that the list fills with the store's three nodes. Clicking a
 * row twice must set and then clear its check flag, and the compare button only shows a
 * not-yet-available toast.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltetia.lengku.activity.ContrastActivity;
import com.zaltetia.lengku.bean.MonitorBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The nodes of a cold store, to compare. */
@RunWith(RobolectricTestRunner.class)
public class ContrastActivityTest {
    @Test
    public void listsTheStoresNodesWithTicks() throws Exception {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContrastActivity.class)
                .putExtra("companyId", 2).putExtra("companyName", "二号冷库");
        ContrastActivity activity = Robolectric.buildActivity(ContrastActivity.class, intent).setup().get();
        assertEquals("二号冷库", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = activity.findViewById(R.id.constrast_rv_layout);
        // The nodes arrive from the server asynchronously, so the count is polled instead of read
        // once.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        @SuppressWarnings("unchecked")
        List<MonitorBean.NodeListItem> nodes = ((BaseQuickAdapter<MonitorBean.NodeListItem, ?>) list.getAdapter()).getData();
        assertEquals("二号库-东区", nodes.get(0).nodeName);

        TestApp.click(list.getChildAt(1));
        assertTrue(nodes.get(1).check);
        // The second click on the same row reverses the first, so a row's tick toggles rather than
        // only being set.
        TestApp.click(list.getChildAt(1));
        assertTrue(!nodes.get(1).check);

        TestApp.click(activity.findViewById(R.id.contrast_tv_contrast));
        assertEquals("功能暂未开通", ShadowToast.getTextOfLatestToast());
    }
}
