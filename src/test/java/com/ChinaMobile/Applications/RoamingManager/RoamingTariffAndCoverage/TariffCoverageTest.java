/*
 * Robolectric tests for the roaming tariff and coverage page, 5212, opened through an openpage URL
 * from a blank host activity. open waits until the first region title reads Asia. Picking a region
 * reloads the country row, and the search, apply and two terms buttons each start
 * RoamingTariffAndCoverageWebViewActivity with a URL built from the language and the chosen
 * country code. The second test drives that activity's WebView client by hand to build back and
 * forward history. It also checks that the rotate hint shows only on the first start.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.MyApplication;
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

import backend.Backend;

/** Tariff and coverage (5212): regions and countries from the server, search, apply, T&C pages in the tariff WebView. */
@RunWith(RobolectricTestRunner.class)
public class TariffCoverageTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private static BaseBlankFragmentActivity open() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://5212");
        BaseBlankFragmentActivity screen = TestApp.follow(BaseBlankFragmentActivity.class);
        // Waits for server data: the region title must exist and read Asia before the tests go on.
        TestApp.waitUntil("regions", () -> screen.findViewById(R.id.apps_rm_tariff_and_coverage_table1_title_r1) != null
                && ((TextView) screen.findViewById(R.id.apps_rm_tariff_and_coverage_table1_title_r1)).getText().toString().equals("Asia"));
        return screen;
    }

    private static String text(BaseBlankFragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent started(BaseBlankFragmentActivity screen, int button) {
        // Drops earlier starts so the intent read next comes from this click.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        screen.findViewById(button).performClick();
        Intent intent = TestApp.nextStarted();
        // Every button under test must start the tariff web activity and no other screen.
        assertEquals(RoamingTariffAndCoverageWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pickCountryAndSearchTariffThenApplyAndTerms() {
        BaseBlankFragmentActivity screen = open();
        // The region request is sent with lang=en.
        assertEquals("en", Backend.lastRequest("/apiRoamingTariff.php").queryParams.get("lang"));
        // The first country of the default region is preselected.
        assertEquals("Japan", text(screen, R.id.apps_rm_tariff_and_coverage_table2_title_r1));

        TestApp.pick(screen, R.id.apps_rm_tariff_and_coverage_table1, "Europe");
        // Changing the region resets the country to that region's first country.
        assertEquals("Europe", text(screen, R.id.apps_rm_tariff_and_coverage_table1_title_r1));
        assertEquals("France", text(screen, R.id.apps_rm_tariff_and_coverage_table2_title_r1));
        TestApp.pick(screen, R.id.apps_rm_tariff_and_coverage_table2, "United Kingdom");
        assertEquals("United Kingdom", text(screen, R.id.apps_rm_tariff_and_coverage_table2_title_r1));

        Intent search = started(screen, R.id.apps_rm_tariff_and_coverage_btn_search);
        // The picked United Kingdom is sent as country code GB.
        assertEquals("https://api.roaming-service.example/cs2/static/roaming_tariff.php?lang=en&country=GB", search.getStringExtra("targetURL"));
        assertEquals("https://api.roaming-service.example/cs2/api/rm/data/roamingapply?lang=en",
                started(screen, R.id.apps_rm_tariff_and_coverage_btn_apply).getStringExtra("targetURL"));
        assertEquals("https://api.roaming-service.example/cs2/api/rm/data/voiceroamingtnc?lang=en",
                started(screen, R.id.apps_rm_tariff_and_coverage_title_remarks_voice).getStringExtra("targetURL"));
        assertEquals("https://api.roaming-service.example/cs2/api/rm/data/dataroamingtnc?lang=en",
                started(screen, R.id.apps_rm_tariff_and_coverage_title_remarks_data).getStringExtra("targetURL"));
    }

    @Test
    public void tariffWebViewKeepsItsOwnHistoryAndShowsRotateHintOnce() {
        // Marked as a new process, so the one-time rotate hint is due.
        MyApplication.setAnalyticsEnabled(true); // a new process
        BaseBlankFragmentActivity screen = open();
        Intent search = started(screen, R.id.apps_rm_tariff_and_coverage_btn_search);
        // Built directly from the search intent instead of being followed, so the test holds the
        // activity.
        RoamingTariffAndCoverageWebViewActivity web = Robolectric.buildActivity(RoamingTariffAndCoverageWebViewActivity.class, search).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.alert_rotate).getVisibility());
        WebView webView = (WebView) web.findViewById(R.id.other_common_webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        TestApp.waitUntil("tariff page", () -> shadow.getLastLoadedUrl() != null);
        String first = search.getStringExtra("targetURL");
        assertEquals(first, shadow.getLastLoadedUrl());
        // The engine reports each page it finishes; the screen keeps them as its history.
        shadow.getWebViewClient().onPageFinished(webView, first);
        String second = "https://api.roaming-service.example/cs2/static/roaming_tariff.php?lang=en&country=JP";
        webView.loadUrl(second);
        shadow.getWebViewClient().onPageFinished(webView, second);

        // The left footer button goes back to first. That load is reported finished before the
        // right button goes forward to second.
        web.findViewById(R.id.footer_btn_left_rel).performClick();
        assertEquals(first, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(webView, first);
        web.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals(second, shadow.getLastLoadedUrl());

        // The hint shows only once.
        RoamingTariffAndCoverageWebViewActivity again = Robolectric.buildActivity(RoamingTariffAndCoverageWebViewActivity.class, search).setup().get();
        // A second start in the same process must not show the hint again.
        assertTrue(again.findViewById(R.id.alert_rotate).getVisibility() != View.VISIBLE);
    }
}
