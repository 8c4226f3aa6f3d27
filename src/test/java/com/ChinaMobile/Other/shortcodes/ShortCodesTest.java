/*
 * Robolectric tests for the short-code page opened with code 7700. An alert must be confirmed
 * before the category list fills, and a category leads to a sub list of codes. A dial button
 * either starts a call after a second confirmation, or, for a code with letters, shows a message
 * and starts nothing. The third test checks that category updates reach the list only when the
 * main looper runs.
 */
package com.ChinaMobile.Other.shortcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class ShortCodesTest {
    @Before
    public void setUp() {
        TestApp.backend();
        // Push is enabled before every test in this class, so each page opens with the same
        // application setting.
        MyApplication.setPushEnabled(true);
    }

    /**
     * Shared first half of the dial tests: confirms the alert the page shows, waits for the two
     * categories, taps row 0 and returns the sub list fragment that replaces the page.
     */
    private SubListFragment openCategory(BaseBlankFragmentActivity host) {
        ShortCodesFragment page = OtherPages.fragment(host, ShortCodesFragment.class);
        assertTrue(OtherPages.dialog().isShowing());
        OtherPages.confirm();
        ListView list = page.getView().findViewById(R.id.other_service_short_codes_list);
        TestApp.waitUntil("categories", () -> list.getAdapter().getCount() == 2);
        assertTrue(OtherPages.rows(list).contains("Balance enquiry"));
        OtherPages.tap(list, 0);
        return OtherPages.fragment(host, SubListFragment.class);
    }

    @Test
    public void listsCategoriesAfterTheAlertAndDialsACodeAfterConfirm() {
        BaseBlankFragmentActivity host = OtherPages.open("7700");
        SubListFragment codes = openCategory(host);
        ListView list = codes.getView().findViewById(R.id.other_service_short_codes_sublist_list);
        String rows = OtherPages.rows(list);
        assertTrue(rows, rows.contains("Check balance") && rows.contains("*123#") && rows.contains("Free of charge"));

        OtherPages.row(list, 0).findViewById(R.id.other_service_short_codes_sublist_item_dial_btn).performClick();
        // Dialling needs this second confirmation before any activity is started.
        OtherPages.confirm();
        Intent call = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hash in *123# is percent-encoded as %23 in the tel URI, while the star stays as
        // typed.
        assertEquals("tel:*123%23", call.getDataString());
    }

    @Test
    public void aCodeWithLettersIsNotDialled() {
        BaseBlankFragmentActivity host = OtherPages.open("7700");
        SubListFragment codes = openCategory(host);
        ListView list = codes.getView().findViewById(R.id.other_service_short_codes_sublist_list);
        // Row 1 holds a code with letters, and its dial button must not place a call.
        OtherPages.row(list, 1).findViewById(R.id.other_service_short_codes_sublist_item_dial_btn).performClick();
        TestApp.idle(100);
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(host.getString(R.string.other_service_short_codes_switch_to_phone)));
        // Null means no activity was started, so no call intent went out.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void categoriesChangeOnlyOnTheUiThread() throws InterruptedException {
        ShortCodesFragment page = OtherPages.fragment(OtherPages.open("7700"), ShortCodesFragment.class);
        OtherPages.confirm();
        ListView list = page.getView().findViewById(R.id.other_service_short_codes_list);
        // Runs background tasks without running the main looper; a count of 0 afterwards shows
        // that the reply has not reached the adapter off the UI thread.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        // Once the main looper runs, both categories appear.
        TestApp.waitUntil("categories", () -> list.getAdapter().getCount() == 2);
    }
}
