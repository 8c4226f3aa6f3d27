/*
 * Tests the live chat page (id 7900) for three users: a guest, a user routed to login, and a
 * logged-in user. setUp clears LoginSession, so each test starts logged out unless it logs in
 * itself. openPage waits until the description from "/api/v0/livechat" is set. The guest path
 * opens the chat web view, checks that a file request from the page starts a chooser for result,
 * then presses back. Back asks for confirmation, loads a finish URL, and the screen closes when
 * that page's load is reported finished.
 */
package com.ChinaMobile.Other.LiveChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Before
    public void setUp() {
        TestApp.backend();
        // Without this, a login from another test would show the logged-in entry and hide the
        // guest and account buttons.
        LoginSession.INSTANCE.clearSession();
    }

    private LiveChatFragment openPage() {
        BaseBlankFragmentActivity host = OtherPages.open("7900");
        LiveChatFragment page = OtherPages.fragment(host, LiveChatFragment.class);
        // The description arrives from the server after the page opens, so a non-empty text marks
        // the reply as applied.
        TestApp.waitUntil("description", () -> page.descText.getText().length() > 0);
        return page;
    }

    @Test
    public void showsDescriptionAndHoursThenEntersAsGuestAndExits() {
        LiveChatFragment page = openPage();
        assertEquals("Chat with our customer service team online.", page.descText.getText().toString());
        assertEquals("Service hours: 9:00 - 22:00 daily", page.openHrText.getText().toString());
        // The request's lang query parameter must match the app's current language code.
        assertEquals(LanguageManager.getLangCode(), Backend.lastRequest("/api/v0/livechat").queryParams.get("lang"));
        // A logged-out user sees no direct entry; the guest and account buttons are the way in.
        assertEquals(View.GONE, page.getView().findViewById(R.id.other_livechat_normal_login).getVisibility());

        page.getView().findViewById(R.id.other_livechat_guest_login).performClick();
        LiveChatWebViewActivity chat = TestApp.follow(LiveChatWebViewActivity.class);
        WebView web = chat.findViewById(R.id.other_common_webview);
        // Waits until the chat page URL has been loaded into the WebView.
        TestApp.waitUntil("chat URL", () -> "https://service.example/csapp/pub/livechat.php".equals(Shadows.shadowOf(web).getLastLoadedUrl()));

        // A file upload from the chat page opens the chooser (request code 100).
        android.net.Uri[][] picked = new android.net.Uri[1][];
        // The chooser intent that the test's file chooser params hand back from createIntent.
        Intent choose = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // A return of true means the chrome client took the callback. The started-for-result check
        // below then shows that it launched the content picker with request code 100.
        assertTrue(Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"*/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return choose; }
                }));
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // (The pick's reply goes through WebChromeClient.FileChooserParams.parseResult, which needs a real WebView provider.)

        chat.onBackPressed();
        // Back does not close the chat directly: it shows a dialog, and confirming loads the
        // finish page.
        OtherPages.confirm();
        assertEquals("https://service.example/csapp/pub/appredir_finish.php", Shadows.shadowOf(web).getLastLoadedUrl());
        // The shadow never finishes loading pages, so the test reports the finish page as loaded,
        // and that is what closes the screen.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://service.example/csapp/pub/appredir_finish.php");
        assertTrue(chat.isFinishing());
    }

    @Test
    public void accountEntryGoesThroughLoginFirst() {
        LiveChatFragment page = openPage();
        page.getView().findViewById(R.id.other_livechat_acc_login).performClick();
        LoginActivity login = TestApp.follow(LoginActivity.class);
        assertEquals("openpage://7901", login.getIntent().getStringExtra("nextUrl"));
    }

    @Test
    public void loggedInUserEntersWithToken() {
        // Logging in before the page opens makes it show the normal entry and hide the
        // account-login block.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        LiveChatFragment page = openPage();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.other_livechat_normal_login).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.other_livechat_acc_login_ll).getVisibility());
        page.getView().findViewById(R.id.other_livechat_normal_login).performClick();
        TestApp.follow(LiveChatWebViewActivity.class);
    }
}
