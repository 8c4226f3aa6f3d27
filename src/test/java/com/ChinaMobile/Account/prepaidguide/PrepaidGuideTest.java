/*
 * Robolectric tests for the prepaid user guide, page 2300, opened for the prepaid account through
 * AccountPages.open. Topics come from the guide request recorded by Backend, and tapping a topic
 * starts the web view activity with the topic's HTML instead of a URL. Backend.override swaps the
 * guide reply to reach the error path. Another test holds work off the main looper to check that
 * the list is filled only on the UI thread.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.content.Intent;
import android.widget.ListView;

import com.ChinaMobile.Account.AccountPages;
import com.ChinaMobile.Other.PrepaidCardInfo.PrepaidCardInfoWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.*;

/** My prepaid card user guide (2300). */
@RunWith(RobolectricTestRunner.class)
public class PrepaidGuideTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void topicsAreListedAndATopicOpensItsHtml() {
        UserGuideFragment page = AccountPages.open(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, "2300", UserGuideFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.acc_my_prepaid_card_user_guide_main_list);
        assertTrue(AccountPages.row(list, 0).contains("How to refill"));
        assertTrue(AccountPages.row(list, 1).contains("Check balance"));
        assertNotNull(Backend.lastRequest("/prepaid/my_user_guide").accessToken());

        // Empties the queue of started intents, so the next one read belongs to the tapped topic.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent topic = AccountPages.started(PrepaidCardInfoWebViewActivity.class);
        assertEquals("<p>Dial *100#.</p>", topic.getStringExtra("targethtmlData"));
        // The default passed is true, so false means the activity was told explicitly that the
        // data is not a URL.
        assertFalse(topic.getBooleanExtra("isURL", true));
    }

    @Test
    public void serverRefusalIsShownAndLeavesTheGuide() {
        // The reply keeps HTTP 200 but carries result code -400 and a message; the page must show
        // that message.
        Backend.override("/cs2/api/big/account/info/prepaid/my_user_guide", r -> backend.Backend.Reply.error(200, -400, "Guide not available for this card.", "-", "-"));
        UserGuideFragment page = AccountPages.open(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, "2300", UserGuideFragment.class);
        AccountPages.alert("Guide not available for this card.").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(300);
        // Any of the three states counts as having left the guide after OK is pressed.
        assertTrue(page.getActivity() == null || page.getActivity().isFinishing() || page.isRemoving());
    }

    @Test
    public void topicsChangeOnlyOnTheUiThread() throws InterruptedException {
        UserGuideFragment page = AccountPages.open(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, "2300", UserGuideFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.acc_my_prepaid_card_user_guide_main_list);
        // While tasks are kept off the main looper, the adapter must stay empty; the two topics
        // appear only afterwards.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        TestApp.waitUntil("topics", () -> list.getAdapter().getCount() == 2);
    }
}
