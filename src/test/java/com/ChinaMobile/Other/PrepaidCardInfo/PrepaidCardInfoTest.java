/*
 * Covers the prepaid card info menu (page 7400). Its user guide and refill guide rows replace the
 * host's fragment with article lists shown in ListViews. Tapping an article starts
 * PrepaidCardInfoWebViewActivity for a result, and the test builds that activity from the captured
 * intent. The article arrives as HTML data, and since the shadow WebView runs no pages, the test
 * calls the WebViewClient callbacks itself to check the footer's back and forward buttons. The
 * last two tests check that a list's adapter stays empty until main-thread work runs.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;


@RunWith(RobolectricTestRunner.class)
public class PrepaidCardInfoTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Taps the row as the ListView would, catches the intent started for a result, and builds the
     * article screen from it through the full lifecycle.
     */
    private PrepaidCardInfoWebViewActivity openArticle(BaseBlankFragmentActivity host, ListView list, int position) {
        OtherPages.tap(list, position);
        Intent intent = OtherPages.startedForResult(host, PrepaidCardInfoWebViewActivity.class);
        return Robolectric.buildActivity(PrepaidCardInfoWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void userGuideListsArticlesAndShowsOneWithBackAndForward() {
        BaseBlankFragmentActivity host = OtherPages.open("7400");
        PrepaidCardInfoFragment menu = OtherPages.fragment(host, PrepaidCardInfoFragment.class);
        menu.getView().findViewById(R.id.other_prepaid_card_info_table2).performClick();
        UserGuideFragment guide = OtherPages.fragment(host, UserGuideFragment.class);
        ListView list = guide.getView().findViewById(R.id.other_prepaid_card_info_user_guide_main_list);
        // The articles load after the fragment appears, so the test waits for the expected count.
        // rows then joins each row's texts, each ending in a newline.
        TestApp.waitUntil("articles", () -> list.getAdapter().getCount() == 2);
        assertEquals("Check your balance\nValidity\n", OtherPages.rows(list));

        PrepaidCardInfoWebViewActivity article = openArticle(host, list, 0);
        WebView web = article.findViewById(R.id.other_common_webview);
        ShadowWebView shadow = Shadows.shadowOf(web);
        TestApp.waitUntil("article HTML", () -> shadow.getLastLoadData() != null);
        // The article is loaded as HTML data rather than by URL, so its content is read from the
        // last data load.
        assertTrue(shadow.getLastLoadData().data.contains("to check your balance."));

        // The page finishes, then a link inside it opens another page: back appears and leads to the article.
        WebViewClient client = shadow.getWebViewClient();
        // Reports the data page as loaded first, so the article is the starting page before the
        // link is followed.
        client.onPageFinished(web, "data:text/html; charset=utf-8," + shadow.getLastLoadData().data);
        client.shouldOverrideUrlLoading(web, "https://app.example/cs2/static/prepaid/more.html");
        client.onPageFinished(web, "https://app.example/cs2/static/prepaid/more.html");
        // After the linked page finishes loading there is somewhere to go back to, so the left
        // button shows.
        assertEquals(View.VISIBLE, article.leftButton.getVisibility());
        article.findViewById(R.id.footer_btn_left_rel).performClick();
        // Back reloads the article as data, and finishing that load leaves a forward step, so the
        // right button shows.
        client.onPageFinished(web, "data:text/html; charset=utf-8," + shadow.getLastLoadData().data);
        assertTrue(shadow.getLastLoadData().data.contains("to check your balance."));
        assertEquals(View.VISIBLE, article.rightButton.getVisibility());
        article.findViewById(R.id.footer_btn_right_rel).performClick();
        // Forward returns to the linked page by URL rather than by data.
        assertEquals("https://app.example/cs2/static/prepaid/more.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void refillGuideListsArticles() {
        BaseBlankFragmentActivity host = OtherPages.open("7400");
        PrepaidCardInfoFragment menu = OtherPages.fragment(host, PrepaidCardInfoFragment.class);
        menu.getView().findViewById(R.id.other_prepaid_card_info_table3).performClick();
        RefillGuideFragment guide = OtherPages.fragment(host, RefillGuideFragment.class);
        ListView list = guide.getView().findViewById(R.id.other_prepaid_card_info_refill_guide_main_list);
        TestApp.waitUntil("articles", () -> list.getAdapter().getCount() == 1);
        assertEquals("Refill online\n", OtherPages.rows(list));
        PrepaidCardInfoWebViewActivity article = openArticle(host, list, 0);
        TestApp.waitUntil("article HTML", () -> Shadows.shadowOf((WebView) article.findViewById(R.id.other_common_webview)).getLastLoadData() != null);
        // The article screen's title comes from the refill guide's menu string rather than from
        // the article itself.
        assertEquals(host.getString(R.string.menu_str_7430), article.getIntent().getStringExtra("targetHeaderTitle"));
    }

    @Test
    public void refillArticlesChangeOnlyOnTheUiThread() throws InterruptedException {
        BaseBlankFragmentActivity host = OtherPages.open("7400");
        OtherPages.fragment(host, PrepaidCardInfoFragment.class).getView().findViewById(R.id.other_prepaid_card_info_table3).performClick();
        RefillGuideFragment guide = OtherPages.fragment(host, RefillGuideFragment.class);
        ListView list = guide.getView().findViewById(R.id.other_prepaid_card_info_refill_guide_main_list);
        // Runs background work for 300 ms without letting main-looper tasks run, then lays out the
        // list. The count is still 0, so the loaded articles reach the adapter only through work
        // posted to the main thread. The wait that follows lets that work run.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        TestApp.waitUntil("articles", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void userGuideArticlesChangeOnlyOnTheUiThread() throws InterruptedException {
        BaseBlankFragmentActivity host = OtherPages.open("7400");
        OtherPages.fragment(host, PrepaidCardInfoFragment.class).getView().findViewById(R.id.other_prepaid_card_info_table2).performClick();
        UserGuideFragment guide = OtherPages.fragment(host, UserGuideFragment.class);
        ListView list = guide.getView().findViewById(R.id.other_prepaid_card_info_user_guide_main_list);
        // Does the same check for the user guide list, whose two articles also appear only once
        // the main looper runs.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        TestApp.waitUntil("articles", () -> list.getAdapter().getCount() == 2);
    }
}
