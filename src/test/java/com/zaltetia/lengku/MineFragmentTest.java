/*
 * Checks the mine tab of MainActivity: the account and version labels, clearing the cache, the
 * rows that start other screens, the permission flow before the customer-service chat, and signing
 * out. setUp resets the server and opens MainActivity on tab 2 through TestApp.mainOnTab, which
 * also signs demo in and pins the version so that no update dialog covers the tab. started() pops
 * Robolectric's next started intent and turns it into a comparable string. Because of this, each
 * click's assertion consumes the intents in the order they were started.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.m7.imkfsdk.KfStartHelper;
import com.zaltetia.lengku.activity.ChangePwdActivity;
import com.zaltetia.lengku.activity.DownloadManagerActivity;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.activity.WebViewActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.fragment.MineFragment;

import apiserver.ApiServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ApiServer server;
    /**
     * This activity already shows the mine tab, because mainOnTab returns only once R.id.tv_name
     * exists.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        activity = TestApp.mainOnTab(2, R.id.tv_name);
    }

    /**
     * Explicit intents give the target class name; implicit ones, such as the dial intent, give
     * the action and the data joined by a space, e.g. Intent.ACTION_DIAL + " tel:4001234567". Each
     * call consumes one started intent.
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndOpensItsScreens() throws Exception {
        assertEquals("demo", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.2.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // A 2048-byte file in the cache folder gives the clear action something to delete;
        // afterwards the file is gone and the size label reads "0MB".
        File cached = new File(activity.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        TestApp.click(activity.findViewById(R.id.ll_clear));
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0MB", ((TextView) activity.findViewById(R.id.tv_cache)).getText().toString());

        // Each row click starts exactly one screen, checked right away before the next click so
        // the intents do not pile up; the feedback row only toasts that it is not yet available.
        TestApp.click(activity.findViewById(R.id.ll_changepwd));
        assertEquals(ChangePwdActivity.class.getName(), started());
        TestApp.click(activity.findViewById(R.id.ll_download_manager));
        assertEquals(DownloadManagerActivity.class.getName(), started());
        TestApp.click(activity.findViewById(R.id.ll_call));
        assertEquals(Intent.ACTION_DIAL + " tel:4001234567", started());
        TestApp.click(activity.findViewById(R.id.ll_idea));
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());

        // The policy text carries clickable spans, and the first one opens WebViewActivity with
        // the title "用户协议" (user agreement).
        TextView links = activity.findViewById(R.id.tv_policy_and_agreement);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    @Test
    public void chatAsksForPermissionsThenStartsWithTheUser() {
        // Tapping chat first shows a dialog explaining why device, storage, camera and microphone
        // access is needed, and requests four permissions with the camera last.
        TestApp.click(activity.findViewById(R.id.ll_chat));
        assertEquals("读取设备信息权限是为了能接收客服消息推送，存储权限是是为了存储与客服对话中的图片、附件等文件，相机权限是为了与客服对话时拍照上传图片，麦克风权限是为了与客服对话时能以录音上传语音。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mtv_message)).getText().toString());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        assertEquals(Manifest.permission.CAMERA, asked[3]);

        // Robolectric does not answer the permission request by itself, so the test finds
        // MineFragment and feeds it an all-granted result under request code 1000; the chat helper
        // then starts with demo as its user, and the explanation dialog is closed.
        Fragment mine = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        mine.onRequestPermissionsResult(1000, asked, granted);
        assertEquals("demo", KfStartHelper.getInstance().getUserId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutAsksThenSignsOut() {
        // The token stored at login is kept so the test can check later that the server dropped
        // exactly that session.
        String token = BaseApplication.get("token", "");
        TestApp.click(activity.findViewById(R.id.tv_exit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Confirming clears the stored token, starts LoginActivity and finishes MainActivity. The
        // server-side sign-out finishes afterwards, so the session's removal is polled.
        TestApp.click(dialog.findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals("", BaseApplication.get("token", ""));
        assertTrue(activity.isFinishing());
        TestApp.waitFor(() -> !server.sessions.containsKey(token));
    }
}
