/*
 * Covers GuideActivity's first and later starts, with the ApiServer started before each test. On
 * the first start a privacy dialog appears. Agreeing stores isAccepted and shows a three-page
 * guide whose last page opens LoginActivity, clears isFirstLogin and finishes; disagreeing
 * finishes without storing the flag. With both flags already set, login opens only after one
 * second, and the dialog's two links open WebViewActivity pages.
 */
package com.zaltetia.lengku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltetia.lengku.activity.GuideActivity;
import com.zaltetia.lengku.activity.LoginActivity;
import com.zaltetia.lengku.activity.WebViewActivity;
import com.zaltetia.lengku.base.BaseApplication;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** First start and the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Before
    public void setUp() throws Exception {
        TestApp.server();
    }

    @Test
    public void agreeingShowsTheGuideWhoseStartOpensLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));

        TestApp.click(dialog.findViewById(R.id.btn_agree));
        assertTrue(BaseApplication.get("isAccepted", false));
        ViewPager pager = activity.findViewById(R.id.guide_vp_layout);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change settle so the last page's views exist before the start button is
        // looked up.
        ShadowLooper.idleMainLooper();
        TestApp.click(pager.findViewById(R.id.guide_tv_start));

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(BaseApplication.get("isFirstLogin", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeingCloses() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertTrue(activity.isFinishing());
        assertFalse(BaseApplication.get("isAccepted", false));
    }

    @Test
    public void laterStartGoesToLoginAfterOneSecond() {
        // Both flags are set the way an earlier first start would leave them.
        BaseApplication.set("isAccepted", true);
        BaseApplication.set("isFirstLogin", false);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Nothing starts during setup; the move to login waits on the main looper's clock.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Advancing the main looper by 1000 ms runs the delayed start.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogLinksOpenTheAgreementPages() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The dialog text is a Spanned whose ClickableSpans are the agreement links; there are
        // exactly two.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is the privacy policy, as its title extra shows.
        links[1].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertEquals("http://app.example/appPrivacy.html", intent.getStringExtra("url"));
    }
}
