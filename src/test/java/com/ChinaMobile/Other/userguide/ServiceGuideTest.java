/*
 * Robolectric test for the user-guide page opened with code 7300, with offline mode enabled. After
 * its alert is confirmed, the top level lists two sections. A section opens a sub list, a row
 * there opens a deeper sub list, and a leaf row starts a web page with its URL and header title.
 */
package com.ChinaMobile.Other.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ServiceGuideTest {
    @Before
    public void setUp() {
        TestApp.backend();
        // Offline mode is enabled for each test in this class before any page is opened.
        MyApplication.setOfflineEnabled(true);
    }

    @Test
    public void alertThenTreeThenDrillDownToAPage() {
        BaseBlankFragmentActivity host = OtherPages.open("7300");
        UserGuideFragment page = OtherPages.fragment(host, UserGuideFragment.class);
        OtherPages.confirm();
        ListView list = page.getView().findViewById(R.id.other_user_guide_list);
        TestApp.waitUntil("guide", () -> list.getAdapter().getCount() == 2);
        // The expected string is each row's text followed by a newline, so the top level holds
        // exactly these two entries.
        assertEquals("Mobile services\nData roaming\n", OtherPages.rows(list));

        OtherPages.tap(list, 0);
        GuideSubListFragment sub = OtherPages.fragment(host, GuideSubListFragment.class);
        ListView subList = sub.getView().findViewById(R.id.other_user_guide_sublist);
        assertTrue(TestApp.texts(sub.getView()).contains("Mobile services"));
        OtherPages.row(subList, 2).findViewById(R.id.choice_list_item).performClick(); // row 0 is the title header
        // Opening a deeper level swaps the fragment in content_fragment, so the wait ends once the
        // shown fragment is no longer sub.
        TestApp.waitUntil("deeper list", () -> host.getSupportFragmentManager().findFragmentById(R.id.content_fragment) != sub);
        GuideSubListFragment deeper = OtherPages.fragment(host, GuideSubListFragment.class);
        assertEquals("Voicemail", deeper.title);

        ListView deeperList = deeper.getView().findViewById(R.id.other_user_guide_sublist);
        // Row 1 of the deeper list opens a web page rather than another list.
        OtherPages.row(deeperList, 1).findViewById(R.id.choice_list_item).performClick();
        Intent web = OtherPages.startedForResult(host, CommonWebViewActivity.class);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/cs2/static/guide/voicemail_setup.html", web.getStringExtra("targetURL"));
        assertEquals("Set up voicemail", web.getStringExtra("targetHeaderTitle"));
    }
}
