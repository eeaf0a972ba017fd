/*
 * Walks one export through DownloadManagerActivity. An export is requested from the ApiServer and
 * a spreadsheet viewer is registered with the shadow package manager. The list row is then driven
 * through a failed download, a good one, view, share, delete and pull-to-refresh. Each step is
 * checked against the row's buttons and icon, the intents the activity starts, the entry under the
 * export id in BaseApplication and the server's export list.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetia.lengku.activity.DownloadManagerActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.DownloadItem;

import apiserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exports of the last 14 days. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    /**
     * The MIME type of .xlsx workbooks, used both in the viewer's intent filter and to check the
     * view intent.
     */
    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    @Test
    public void downloadViewShareAndDeleteAnExport() throws Exception {
        ApiServer server = TestApp.server();
        TestApp.login();
        // Request body for node 101 at a 30 interval, from getOldDate(-1) to getOldDate(0), so the
        // server holds one export before the screen opens.
        String range = "{\"nodeId\":101,\"samplingInterval\":\"30\",\"startTime\":\"" + com.zaltetia.lengku.utils.NetUtils.getOldDate(-1)
                + "\",\"endTime\":\"" + com.zaltetia.lengku.utils.NetUtils.getOldDate(0) + "\"}";
        TestApp.postJson("/api/coldStorageFile/downLoad/nodeRecDataInfoExport", range);
        // an app that opens spreadsheets
        ComponentName viewer = new ComponentName("com.example.sheets", "com.example.sheets.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(XLSX);
        // Registering the component and its filter lets an ACTION_VIEW intent of the XLSX type
        // resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);

        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.file_rv_layout);
        // The row exists only after the list loads, so both the row and its download button are
        // polled.
        TestApp.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.mbtn_download) != null);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mbtn_download).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mbtn_view).getVisibility());

        // a copy that fails (a folder holds the file's place) is not taken as downloaded
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), server.exports.get(0).fileName);
        // A folder inside the target path turns that path into a non-empty directory, so writing
        // the file there fails.
        File inTheWay = new File(saved, "folder");
        assertTrue(inTheWay.mkdirs());
        TestApp.click(row.findViewById(R.id.mbtn_download));
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.mbtn_view).getVisibility());
        // No entry under the export id means the failed copy was not recorded as downloaded.
        assertEquals("", BaseApplication.get(String.valueOf(server.exports.get(0).id), ""));
        // The inner folder goes first, since a directory can be deleted only once it is empty.
        assertTrue(inTheWay.delete() && saved.delete());

        TestApp.click(row.findViewById(R.id.mbtn_download));
        TestApp.waitFor(() -> saved.length() > 0 && list.getChildAt(0).findViewById(R.id.mbtn_view).getVisibility() == View.VISIBLE);
        // An .xlsx file is a zip archive, so a worksheet entry shows that a real workbook was
        // written.
        try (ZipFile workbook = new ZipFile(saved)) {
            assertTrue(workbook.getEntry("xl/worksheets/sheet1.xml") != null);
        }
        // Fetched again because the row was rebound after the download.
        row = list.getChildAt(0);
        ImageView type = row.findViewById(R.id.siv_type);
        assertEquals(R.mipmap.icon_excel_downloaded, shadowOf(type.getDrawable()).getCreatedFromResId());

        TestApp.click(row.findViewById(R.id.mbtn_view));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(XLSX, view.getType());
        assertEquals("com.zaltetia.lengku.fileProvider", view.getData().getAuthority());

        TestApp.click(row.findViewById(R.id.mbtn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share must send the same content URI that view opened.
        assertEquals(view.getData(), (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));

        TestApp.click(row.findViewById(R.id.mbtn_delete));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After deletion the server list is empty and the adapter holds a single item that has no
        // download button.
        TestApp.waitFor(() -> server.exports.isEmpty() && list.getAdapter().getItemCount() == 1 && list.getChildAt(0).findViewById(R.id.mbtn_download) == null);

        // pull to refresh lists a new export
        TestApp.postJson("/api/coldStorageFile/downLoad/nodeRecDataInfoExport", range);
        // A second export is made first, so the refresh has a new row to show.
        TestApp.pull(activity.findViewById(R.id.file_srl_layout));
        TestApp.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.mbtn_download) != null);
    }
}
