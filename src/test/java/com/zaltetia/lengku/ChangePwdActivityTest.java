/*
 * Drives ChangePwdActivity against the ApiServer after signing in through TestApp. submit fills
 * the old, new and repeated password fields, taps commit and waits for a toast. Each test then
 * reads that toast, the next started activity and the server's sessions. A good change signs out
 * to LoginActivity; a refused one stays put and leaves the old password working.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zaltetia.lengku.activity.ChangePwdActivity;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.base.BaseApplication;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
    }

    private ChangePwdActivity submit(String old, String pwd, String again) {
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.changepwd_et_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.changepwd_et_newpwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.changepwd_et_againpwd)).setText(again);
        // Cleared first so the wait below ends on this submission's toast rather than one left
        // from an earlier call.
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.changepwd_tv_commit));
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void changesThePasswordAndSignsOut() {
        // Read before the change so the server can later be checked to have dropped exactly this
        // session.
        String token = BaseApplication.get("token", "");
        ChangePwdActivity activity = submit("123456", "abc123", "abc123");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", BaseApplication.get("token", ""));
        // Polled, as the session may leave the server's map only after the toast has shown.
        TestApp.waitFor(() -> !server.sessions.containsKey(token));
        // only the new password signs in now
        assertFalse(TestApp.canLogin("123456"));
        assertTrue(TestApp.canLogin("abc123"));
    }

    @Test
    public void refusesEmptyFieldsDifferingPasswordsAndAWrongOldPassword() {
        // Each row is the old, new and repeated password plus the expected toast. The first three
        // rows leave one field empty, in field order; the fourth has new and repeated passwords
        // that differ in one character.
        String[][] cases = {{"", "a", "a", "请输入原密码"}, {"123456", "", "a", "请输入新密码"}, {"123456", "a", "", "请确认新密码"},
                {"123456", "abc123", "abc124", "两次输入密码不相同，请重新输入。"}};
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ChangePwdActivity activity = submit("000000", "abc123", "abc123");
        // A wrong old password comes back as the server's HTTP 400 text, with no navigation and
        // the old password still valid.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 400"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(TestApp.canLogin("123456"));
    }
}
