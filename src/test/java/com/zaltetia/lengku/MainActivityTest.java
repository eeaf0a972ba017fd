/*
 * Drives MainActivity under Robolectric against the shared ApiServer, which TestApp.server()
 * resets before each test and TestApp.login() signs demo into, so the activity starts with a
 * stored token. The tab test pins the server's appVersion to "12" so that no update dialog
 * appears. The two update tests either leave the version data as reset or set isForce, then poll
 * the main looper until an AlertDialog appears. updateDialog() reads Robolectric's latest dialog,
 * so each assertion sees whichever dialog was shown last.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import apiserver.ApiServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its tabs, leaving it, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reset by setUp for every test; tests change its data.version map before building the
     * activity so that the started activity's version check sees the change.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // server() must run before login(), because login posts to the base URL of the server that
        // server() starts and resets.
        server = TestApp.server();
        TestApp.login();
    }

    /**
     * Returns null when no dialog has been shown or the latest one is not an AlertDialog, so tests
     * can both poll for the update dialog and assert that it is absent.
     */
    private static AlertDialog updateDialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void tabsSwitchHeadersAndBackTwiceLeaves() {
        // Matching the app's version keeps the update dialog away, which the final assertNull
        // relies on.
        server.data.version.put("appVersion", "12");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // There are three tabs: index 1 carries the text "历史" (history) and index 2 shows an icon
        // instead of only text.
        assertEquals(3, tabs.getTabCount());
        assertEquals("历史", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(2).getIcon());
        tabs.getTabAt(1).select();
        // The page switch lands through the main looper, so the test polls until the history page
        // is visible instead of asserting right after select().
        TestApp.waitFor(() -> activity.findViewById(R.id.main_rl_history).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_rl_monitor).getVisibility());
        tabs.getTabAt(2).select();
        TestApp.waitFor(() -> activity.findViewById(R.id.main_rl_mine).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_rl_history).getVisibility());

        // turned, the header buttons act on the pages the pager restored
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // On the recreated activity, the download button with no query done only toasts a prompt
        // to query first, which shows the header reaches the page the pager restored.
        TestApp.click(turned.get().findViewById(R.id.main_iv_down));
        assertEquals("请先查询数据后下载", ShadowToast.getTextOfLatestToast());

        // The first back press only toasts "press again to exit" and leaves the activity running;
        // the second press finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // the same version as the app's: no update dialog
        assertNull(updateDialog());
    }

    @Test
    public void newVersionShowsTheUpdateDialogAndHandsTheApkToTheInstaller() {
        // The version map is left as reset, and it differs from the app's version, so the check
        // raises the update dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        // The dialog message is the server's appDes text, and the cancel button stays visible
        // because isForce is not set.
        assertEquals(server.data.version.get("appDes"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Accepting downloads the APK into the external cache as updateapp.apk and starts a VIEW
        // intent with the package-archive MIME type; both happen after the click returns, so the
        // started intent is polled.
        TestApp.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(activity.getExternalCacheDir(), "updateapp.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        // With isForce "1", the dialog hides its negative button and is not cancelable, so
        // updating is the only way on.
        server.data.version.put("isForce", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(() -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }
}
