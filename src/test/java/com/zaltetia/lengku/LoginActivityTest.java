/*
 * Signs in through LoginActivity against the ApiServer. fill opens the screen and sets the
 * account, the password and the agreement box. started returns the class of the next started
 * activity or null, and askedToGoOn taps login and waits for a dialog to show. The tests cover a
 * good sign-in with a remembered password, a stored token skipping the form, refusals before any
 * request, a wrong password, and an account already signed in elsewhere.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.base.BaseApplication;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
    }

    private LoginActivity fill(String user, String pwd, boolean agree) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.cb_privacy_and_user_agreement)).setChecked(agree);
        return activity;
    }

    private static String started(LoginActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so a refusal reads as a null class name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensMain() {
        LoginActivity activity = fill("demo", "123456", true);
        // Ticks remember-password before signing in.
        TestApp.click(activity.findViewById(R.id.login_ll_save));
        TestApp.click(activity.findViewById(R.id.login_tv_login));
        // The sign-in finishes asynchronously, so the activity's finishing state is polled.
        TestApp.waitFor(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), started(activity));
        String token = BaseApplication.get("token", "");
        assertTrue(server.sessions.containsKey(token));
        assertEquals("bearer", BaseApplication.get("tokenType", ""));
        assertEquals("demo", BaseApplication.get("username", ""));
        assertEquals(1, BaseApplication.get("unitIds", 0));

        // remembered: the next login screen goes straight on, and refills the password once signed out
        BaseApplication.set("token", "");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", ((EditText) next.findViewById(R.id.login_et_pwd)).getText().toString());
        // switched off, the password is no longer kept
        TestApp.click(next.findViewById(R.id.login_ll_save));
        assertEquals("", BaseApplication.get("pwd", ""));
    }

    @Test
    public void storedTokenGoesStraightToMain() {
        BaseApplication.set("token", "abc");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndUntickedAgreementAreRefused() {
        // Each row is an account, a password, a flag that ticks the agreement box when non-empty,
        // and the expected toast.
        String[][] cases = {{"", "123456", "1", "请输入账号"}, {"demo", "", "1", "请输入密码"}, {"demo", "123456", "", "请阅读并同意用户协议和隐私政策"}};
        for (String[] c : cases) {
            LoginActivity activity = fill(c[0], c[1], !c[2].isEmpty());
            TestApp.click(activity.findViewById(R.id.login_tv_login));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(started(activity));
        }
        // None of the refused attempts left a session on the server.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity activity = fill("demo", "654321", true);
        TestApp.click(activity.findViewById(R.id.login_tv_login));
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal is shown as its HTTP 400 text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 400"));
        assertNull(started(activity));
        assertEquals("", BaseApplication.get("token", ""));
    }

    private static Dialog askedToGoOn(LoginActivity activity) {
        TestApp.click(activity.findViewById(R.id.login_tv_login));
        // The dialog appears only after the server answers, so its showing state is polled.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loggedInElsewhereAsksThenLogsInWithTheJti() throws Exception {
        // This session plays the other device; clearing the stored token keeps the login screen
        // from going straight to main.
        TestApp.login();
        BaseApplication.set("token", "");
        LoginActivity activity = fill("demo", "123456", true);
        // Cancel only closes the dialog.
        TestApp.click(askedToGoOn(activity).findViewById(R.id.tv_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // meanwhile the other device signs in anew; the next answer's jti is the one to send
        server.sessions.clear();
        TestApp.login();
        String elsewhere = BaseApplication.get("token", "");
        BaseApplication.set("token", "");
        Dialog dialog = askedToGoOn(activity);
        assertEquals("您的账号已在其他设备登录，是否继续登录？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(activity.isFinishing());
        // Confirming must send the jti from this latest answer. Afterwards the other device's
        // session is gone and the stored token names a live session.
        TestApp.click(dialog.findViewById(R.id.tv_confirm));
        TestApp.waitFor(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), started(activity));
        assertFalse(server.sessions.containsKey(elsewhere));
        assertNotNull(server.sessions.get(BaseApplication.get("token", "")));
    }
}
