/*
 * Exercises the splash screen's first-start agreement dialog and what follows it, the main page's
 * start URL, and the document screens. The dialog holds two clickable spans, for the user
 * agreement and the privacy policy. Agreeing stores agree as "2" and, after a 1500 ms delay, opens
 * login, or the main screen when a user is saved. Declining finishes the screen and stores
 * nothing, so the dialog shows again on the next start. MainActivity must put the saved user's
 * token, mobile and real-name flag into its home URL, on the test host when App's test flag is
 * set.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.widget.TextView;


import com.allenia.ih.doctorapp.ui.activity.ShiYongActivity;
import com.allenia.ih.doctorapp.ui.activity.YingSiActivity;
import com.allenia.ih.userapp.ui.activity.LoginActivity;
import com.allenia.ih.userapp.ui.activity.MainActivity;
import com.allenia.ih.userapp.ui.activity.SplashActivity;
import com.renvovik.android.utils.SPUtils;
import com.renvovik.products.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {
    @Test
    public void firstStartShowsTheAgreementWithBothLinks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper in case the dialog is posted rather than shown during setup.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView tag = dialog.findViewById(R.id.tag);
        SpannableString text = (SpannableString) tag.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户使用协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私保护政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The first span, clicked with the TextView as its widget, must start ShiYongActivity.
        links[0].onClick(tag);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShiYongActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Saved user JSON shared with the other tests: id 7, a mobile number, isRealName 1 and the
     * access token "tok" that the main page puts into its start URL.
     */
    static final String USER = "{\"user\":{\"id\":7,\"mobile\":\"13800138000\",\"isRealName\":1},\"login_access_token\":\"tok\"}";

    /**
     * Class name of the next activity the screen started; throws NullPointerException if it
     * started none.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingOpensLoginAfterTheDelayAndLaterStartsSkipTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree).performClick();
        // Agreeing only closes the dialog; the screen stays open until the delay has passed.
        assertTrue(!dialog.isShowing() && !splash.isFinishing());
        // Advancing the main looper by 1500 ms runs the delayed start posted after agreement.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        // With "2" stored and a user saved below, the second splash must skip the dialog and go to
        // the main screen.
        assertEquals("2", SPUtils.getString(App.Companion.getCONTEXT(), "agree", ""));

        SPUtils.putString(App.Companion.getCONTEXT(), "user", USER);
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the one from the first start, which proves the second splash
        // showed none.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(later));
    }

    @Test
    public void decliningClosesAndTheDialogComesBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_agree).performClick();
        assertTrue(splash.isFinishing());
        // Declining leaves agree unset, so the empty default comes back.
        assertEquals("", SPUtils.getString(App.Companion.getCONTEXT(), "agree", ""));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMainPageOpensTheSavedUsersHomeOnTheChosenHost() {
        SPUtils.putString(App.Companion.getCONTEXT(), "user", USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token, mobile and isRealName=1 from USER appear in the fragment's login route, after
        // t=1.
        assertEquals("https://app.example/h5/user/index.html?t=1#/login?token=tok&mobile=13800138000&isRealName=1",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The test flag is static, so it is reset in finally to keep later tests on the normal
        // host even if the check fails.
        App.Companion.setTest(true);
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(shadowOf((android.webkit.WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("https://test.app.example/h5/"));
        } finally {
            App.Companion.setTest(false);
        }
    }

    @Test
    public void theDocumentScreensShowTheirPagesUnderTheirTitles() {
        // Each row is screen class, expected asset file and toolbar title. The two
        // ProtocalActivity classes from different packages must show the same consent page.
        for (Object[] doc : new Object[][]{{ShiYongActivity.class, "fuwu_xieyi.html", "《用户使用协议》"},
                {YingSiActivity.class, "siquan_zhengce.html", "《隐私保护政策》"},
                {com.allenia.ih.userapp.ui.activity.ProtocalActivity.class, "article1.html", "互联网诊疗风险告知及知情同意书"},
                {com.allenia.ih.userapp.activity.ProtocalActivity.class, "article1.html", "互联网诊疗风险告知及知情同意书"}}) {
            android.app.Activity activity = Robolectric.buildActivity(((Class<?>) doc[0]).asSubclass(android.app.Activity.class)).setup().get();
            // Only the ending of the loaded URL is compared, whatever prefix the asset URL has.
            assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("android_asset/" + doc[1]));
            assertEquals(doc[2], ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        }
    }
}
