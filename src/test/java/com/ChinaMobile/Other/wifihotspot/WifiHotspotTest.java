/*
 * Robolectric test that opens the page with code 7600 and checks that its WebView loads the
 * hotspot URL the server names, waiting until a load has been issued.
 */
package com.ChinaMobile.Other.wifihotspot;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WifiHotspotTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void loadsTheHotspotPageTheServerNames() {
        BaseBlankFragmentActivity host = OtherPages.open("7600");
        OtherFeaturePage page = OtherPages.fragment(host, OtherFeaturePage.class);
        WebView web = page.getView().findViewById(R.id.wifihotspot_webview);
        // getLastLoadedUrl stays null until the page loads something, so the wait keeps the URL
        // from being read too early.
        TestApp.waitUntil("hotspot page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://app.telecom.example/cs2/static/wifihotspot_en.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
