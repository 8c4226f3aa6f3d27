/*
 * Robolectric test of the roaming menu, page 5200, opened through an openpage URL from a blank
 * host activity. Rows are looked up through row, which caches each position's view in a static
 * map, so the map must be cleared whenever a screen is opened. tapRow and subItem build on row.
 * subPageUrl taps a sub-item and returns the URL from the CommonWebViewActivity intent it starts.
 * The test also reopens the menu to check that the postpaid alert appears only on the first open.
 */
package com.ChinaMobile.Applications.RoamingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage.TariffCoverageFragment;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Roaming menu (page 5200): four rows, rows 2-4 expand, sub-items open pages and WebViews; the postpaid alert once. */
@RunWith(RobolectricTestRunner.class)
public class RoamingManagerTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Opens 5200 from a plain Activity and waits until the list exists and has an adapter, so rows
     * can be read.
     */
    private static BaseBlankFragmentActivity open() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://5200");
        BaseBlankFragmentActivity screen = TestApp.follow(BaseBlankFragmentActivity.class);
        TestApp.waitUntil("roaming menu", () -> screen.findViewById(R.id.apps_roaming_manager_listview) != null
                && ((ListView) screen.findViewById(R.id.apps_roaming_manager_listview)).getAdapter() != null);
        return screen;
    }

    /** A row of the list: the one on screen, or (below the fold) the one the list would show when scrolled to. */
    private static View row(BaseBlankFragmentActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.apps_roaming_manager_listview);
        // The first lookup fixes the view for a position, and later calls return that same object,
        // so expanding by a tap is seen on it. Positions past the attached children are built by
        // the adapter and are not attached to the list.
        if (!rows.containsKey(position)) {
            rows.put(position, position < list.getChildCount() ? list.getChildAt(position) : list.getAdapter().getView(position, null, list));
        }
        return rows.get(position);
    }

    /**
     * Static, so it outlives a screen; it is cleared at the start of the test and before
     * reopening.
     */
    private static final java.util.Map<Integer, View> rows = new java.util.HashMap<>();

    private static void tapRow(BaseBlankFragmentActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.apps_roaming_manager_listview);
        // The position is passed as both the position and the id.
        list.performItemClick(row(screen, position), position, position);
    }

    /** Taps a sub-item and gives the URL of the web page it starts. */
    private static String subPageUrl(BaseBlankFragmentActivity screen, String pageId) {
        // Drops earlier starts so the next intent read is the one from this tap.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        subItem(screen, pageId).performClick();
        TestApp.idle(100);
        Intent started = TestApp.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("targetURL");
    }

    private static View subItem(BaseBlankFragmentActivity screen, String pageId) {
        // Sub-items are searched in rows 2 to 4 by their page id used as a view tag; the first
        // match wins, and no match fails the test.
        for (int position = 2; position <= 4; position++) {
            View item = row(screen, position).findViewWithTag(pageId);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + pageId);
    }

    @Test
    public void menuRowsExpandAndOpenPagesAndWebPages() {
        // Marked as a new process, so the once-per-process postpaid alert is due on this open.
        MyApplication.setTrackingEnabled(true); // a new process
        BaseBlankFragmentActivity screen = open();
        // Clears views cached by any earlier use of the map.
        rows.clear();
        int[] titles = {R.string.menu_str_5212, R.string.menu_str_5220, R.string.menu_str_5230, R.string.menu_str_5260};
        for (int position = 1; position <= 4; position++) {
            // Positions 1 to 4 map to titles index 0 to 3; position 0 is not checked.
            assertTrue(TestApp.texts(row(screen, position)).contains(screen.getString(titles[position - 1])));
        }
        TestApp.idle(100);
        // The postpaid alert shows on this first open.
        assertEquals(screen.getString(R.string.alert_msg_for_postpaid),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Row 2 (data roaming) expands; its items are web pages with the language.
        View extra = row(screen, 2).findViewById(R.id.apps_roaming_manager_item_content_extra);
        // The extra content stays collapsed until its row is tapped.
        assertEquals(View.GONE, extra.getVisibility());
        tapRow(screen, 2);
        assertEquals(View.VISIBLE, extra.getVisibility());
        String[][] pages = {
                {"5221", "https://app-portal.example/cs2/api/rm/data/4gdataroaming?lang=en"},
                {"5223", "https://app-portal.example/cs2/api/rm/data/dataroamingzone?lang=en"},
                {"5224", "https://app-portal.example/cs2/api/rm/data/wifiroaming?lang=en"},
                {"5225", "https://app-portal.example/cs2/api/rm/data/wificonnector?lang=en"},
                {"5261", "https://app-portal.example/cs2/api/rm/guide/data_usage?lang=en"},
                {"5264", "https://app-portal.example/cs2/api/rm/guide/outbound_travel_alert?lang=en"},
                {"5265", "https://app-portal.example/cs2/api/rm/guide/outbound_travel_registration?lang=en"},
                {"5266", "https://app-portal.example/cs2/api/rm/guide/manual_network_select?lang=en"}};
        // Row 4 is expanded as well before the sub-item URLs are read.
        tapRow(screen, 4);
        for (String[] page : pages) {
            // Each URL carries lang=en, and the page id doubles as the assertion message.
            assertEquals(page[0], page[1], subPageUrl(screen, page[0]));
        }
        // The WebView screen loads it.
        subItem(screen, "5221").performClick();
        CommonWebViewActivity web = TestApp.follow(CommonWebViewActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.other_common_webview);
        TestApp.waitUntil("web page", () -> Shadows.shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(pages[0][1], Shadows.shadowOf(webView).getLastLoadedUrl());
        // An old-kind link on a page opened without page data is taken and goes nowhere.
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "open-url://page"));
        assertEquals(pages[0][1], Shadows.shadowOf(webView).getLastLoadedUrl());

        // Row 1 pushes the tariff page onto this screen's stack.
        tapRow(screen, 1);
        // Row 1 puts a TariffCoverageFragment into content_fragment on this screen instead of
        // starting an activity.
        TestApp.waitUntil("tariff page", () -> screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof TariffCoverageFragment);

        // The postpaid alert shows once per process.
        ShadowAlertDialog.reset();
        rows.clear();
        open();
        TestApp.idle(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
