package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** Pre-order portal (page 40): the portal's home page, links in place, footer back / forward / reload, back walks history. */
@RunWith(RobolectricTestRunner.class)
public class IReserveWebViewTest {
    /**
     * The first page expected, with English language and the android platform in the query.
     */
    private static final String HOME = "https://app-portal.example/cs2/pub/preorder/preorder-home.php?lang=en&platform=android";

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void browsePortalWithFooterNavigation() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://40");
        IReserveWebViewActivity screen = TestApp.follow(IReserveWebViewActivity.class);
        WebView web = (WebView) screen.findViewById(R.id.other_common_webview);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // The portal's first load happens after the screen starts, so the test waits for the
        // shadow to record a URL.
        TestApp.waitUntil("portal", () -> shadow.getLastLoadedUrl() != null);
        assertEquals(HOME, shadow.getLastLoadedUrl());

        // A portal link loads in place.
        String step = "https://app-portal.example/cs2/pub/preorder/select.php?model=1";
        // A return of true means the client handled the link itself by loading it into the same
        // WebView, which the next check confirms.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, step));
        assertEquals(step, shadow.getLastLoadedUrl());
        // The page history the web engine keeps.
        shadow.pushEntryToHistory(HOME);
        shadow.pushEntryToHistory(step);

        // The footer's left, right and refresh buttons each map to one WebView call: goBack,
        // goForward and reload.
        screen.findViewById(R.id.footer_btn_left_rel).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
        screen.findViewById(R.id.footer_btn_refresh_rel).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // Back goes through the page history, then closes the screen.
        shadow.setCanGoBack(true);
        // With history available, back steps the WebView back (the goBack count goes from 1 to 2)
        // and leaves the screen open.
        screen.onBackPressed();
        assertEquals(2, shadow.getGoBackInvocations());
        assertTrue(!screen.isFinishing());
        shadow.setCanGoBack(false);
        // With no history, back falls through to closing the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
