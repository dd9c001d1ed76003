/*
 * Covers the guide pager, the stored environment choice and the consent link on the
 * change-password screen. Opening PagerActivity must save a default environment config under
 * SelectDevlopBean when none is stored, and keep one that is already stored. The enter button
 * stays invisible until the last of five pages. Tapping it records that the first start is over
 * and opens the web home screen.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allenia.ih.userapp.activity.ChangePwdInputPhoneActivity;
import com.allenia.ih.userapp.activity.PagerActivity;
import com.allenia.ih.userapp.activity.ProtocalActivity;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.core.common.util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTest {
    @Test
    public void theEnterButtonShowsOnTheLastPageAndOpensTheHomePage() {
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // getDevlopConfig reads back the config the pager has just saved, so its host must be the
        // default one.
        assertEquals("https://dc.vendor.example", ClickGuard.getDevlopConfig().getHttpIp());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(com.renvovik.android.utils.SPUtils.FILE, Context.MODE_PRIVATE).contains("SelectDevlopBean"));
        ViewPager pages = pager.findViewById(R.id.pager1);
        View enter = pager.findViewById(R.id.tapbutton);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());
        // Index 4 is the last of the five pages; the page change is what makes the enter button
        // visible.
        pages.setCurrentItem(4);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // The default true would be returned if the key were missing, so false proves the tap
        // wrote isfrist.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("frist", Context.MODE_PRIVATE).getBoolean("isfrist", true));
        assertEquals(NormalWebViewActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredEnvironmentIsKept() {
        com.allenia.ih.userapp.bean.SelectDevlopBean mine = ClickGuard.getDevlopConfig();
        // The config is saved before the pager starts, so a pager that overwrote the stored config
        // would reset this host and fail the check.
        mine.setHttpIp("https://test.hospital.example");
        ClickGuard.saveDevlopConfig(mine);
        Robolectric.buildActivity(PagerActivity.class).setup();
        assertEquals("https://test.hospital.example", ClickGuard.getDevlopConfig().getHttpIp());
    }

    @Test
    public void aTapOnTheAgreementOpensTheConsentPage() {
        ChangePwdInputPhoneActivity screen = Robolectric.buildActivity(ChangePwdInputPhoneActivity.class).setup().get();
        screen.findViewById(R.id.agreementView).performClick();
        assertEquals(ProtocalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
