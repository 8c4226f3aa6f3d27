/*
 * Robolectric tests for the news page opened with page code 7100. The first test loads the list,
 * taps an item into a web page that carries inline HTML and share extras, and checks that only
 * that row's marker changes. The second test makes the first image load fail, rebuilds the
 * fragment's view, and checks that the held list is reused while the image is fetched again later.
 * The first test also asserts that the news request carried client_info.
 */
package com.ChinaMobile.Other.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity2;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    @Before
    public void setUp() {
        // Runs before each test so every test starts from the same backend replies;
        // Backend.override and Backend.reset change them only within one test.
        TestApp.backend();
    }

    @Test
    public void listsNewsThenOpensAnItemWithShareAndMarksItRead() {
        BaseBlankFragmentActivity host = OtherPages.open("7100");
        WhatsNewFragment page = OtherPages.fragment(host, WhatsNewFragment.class);
        ListView list = page.getView().findViewById(R.id.other_whatsnew_main_list);
        // The list fills asynchronously, so the test waits for both rows before reading them; the
        // count of 2 matches the two headlines checked below.
        TestApp.waitUntil("news", () -> list.getAdapter().getCount() == 2);
        assertTrue(Backend.lastRequest("/explore/news").body.has("client_info"));
        String rows = OtherPages.rows(list);
        assertTrue(rows, rows.contains("5G roaming day pass") && rows.contains("New shop in Mong Kok"));
        // Row 0's marker image is visible before the tap, which is the baseline for the check at
        // the end of the test.
        assertEquals(View.VISIBLE, OtherPages.row(list, 0).findViewById(R.id.other_whatsnew_des_image).getVisibility());

        OtherPages.tap(list, 0);
        Intent item = OtherPages.startedForResult(host, CommonWebViewActivity2.class);
        assertEquals(CommonWebViewActivity2.class.getName(), item.getComponent().getClassName());
        // The item's article is passed inline as HTML under targethtmlData rather than as a URL.
        assertEquals("<h1>5G roaming day pass</h1><p>From $48 a day.</p>", item.getStringExtra("targethtmlData"));
        assertTrue(item.getBooleanExtra("isShowShareButton", false));
        assertTrue(item.getStringExtra("shareContent"),
                item.getStringExtra("shareContent").endsWith("Offer - 5G roaming day pass - https://app.carrier.example/csapp/export/news/en/101"));
        // After the tap only the opened row's marker turns invisible, while the unopened row 1
        // keeps it, so the change is per item.
        assertEquals(View.INVISIBLE, OtherPages.row(list, 0).findViewById(R.id.other_whatsnew_des_image).getVisibility());
        assertEquals(View.VISIBLE, OtherPages.row(list, 1).findViewById(R.id.other_whatsnew_des_image).getVisibility());
    }

    @Test
    public void aRebuiltViewKeepsTheNewsAndLoadsAMissingImageOffTheMainThread() throws InterruptedException {
        String image = "/img/336699/320x120.png";
        // A 404 with an empty body makes the first image load fail, so a later request for the
        // same path can only come from the rebuilt view.
        Backend.override(image, r -> new Backend.Reply(404, "text/plain", new byte[0]));
        BaseBlankFragmentActivity host = OtherPages.open("7100");
        WhatsNewFragment page = OtherPages.fragment(host, WhatsNewFragment.class);
        TestApp.waitUntil("news", () -> page.adapter.getCount() == 2);
        // The image loads the first view started (refused here) end before the stand-in is reset.
        TestApp.runTasksOffTheMainLooperThenLayOut(500, page.getView());
        // Reset comes only after the first view's image loads have ended, so the emptiness check
        // after the rebuild finds no leftover request for the image.
        Backend.reset();

        // The view is built again from the held response, as after a page above it is closed.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // No image request exists right after the rebuild, so the view was not loading the image
        // on the main thread during attach.
        assertTrue(Backend.requests(image).isEmpty());
        ListView list = page.getView().findViewById(R.id.other_whatsnew_main_list);
        assertEquals(2, list.getAdapter().getCount());
        // The image that got a 404 before is requested again later, from work run off the main
        // thread.
        TestApp.waitUntil("image", () -> !Backend.requests(image).isEmpty());
    }
}
