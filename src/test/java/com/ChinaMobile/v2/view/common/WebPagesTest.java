package com.ChinaMobile.v2.view.common;

import static org.junit.Assert.*;

import android.content.Intent;
import android.webkit.WebView;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.common.webview.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** openurl:// / openhtml-modal:// into CommonWebActivity; roaming pages into the old CommonWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private TempAppCompatActivity host;

    @Before
    public void setUp() {
        TestApp.backend();
        host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
    }

    @Test
    public void openUrlAndHtml() {
        PresentViewUtility.handleUrlScheme(host, null, "openurl://https://app.carrier.example/promo.html");
        assertEquals("https://app.carrier.example/promo.html", Shadows.shadowOf(web(TestApp.follow(CommonWebActivity.class))).getLastLoadedUrl());
        PresentViewUtility.handleUrlScheme(host, null, "openhtml-modal://<p>Hello</p>");
        assertEquals("<p>Hello</p>", Shadows.shadowOf(web(TestApp.follow(CommonWebActivity.class))).getLastLoadData().data);
    }

    @Test
    public void roamingPageCarriesTheLanguage() {
        PresentViewUtility.handleUrlScheme(host, null, "openpage://5221");
        WebView web = TestApp.follow(CommonWebViewActivity.class).findViewById(R.id.other_common_webview);
        // The URL is checked only after idling, so the test does not expect the load right when
        // the activity starts.
        TestApp.idle(300);
        assertEquals("https://app-portal.example/cs2/api/rm/data/4gdataroaming?lang=en", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Finds R.id.webview, the id CommonWebActivity uses; the roaming test looks up
     * other_common_webview instead.
     */
    private static WebView web(android.app.Activity a) {
        return a.findViewById(R.id.webview);
    }
}
