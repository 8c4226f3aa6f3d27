/*
 * Robolectric test of handleUrl on a bare fragment-activity host. It feeds one scheme after
 * another, each with a WebView and a JSON response, and checks what the WebView loaded, which
 * intent started or which dialog a tel: link showed. open-url and open-html take the key after ://
 * and load that key's value from the response into the WebView, while the other schemes start an
 * activity. handleUrl returns true for a handled scheme and false for an unknown one.
 */
package com.ChinaMobile.Base;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.Alerts;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Old-UI Base.BaseActivity.handleUrl: tel: and the open-*:// schemes of the old web pages. */
@RunWith(RobolectricTestRunner.class)
public class OldSchemesTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void oldSchemes() {
        // An empty intent is enough, since handleUrl is called directly.
        BaseBlankFragmentActivity host = Robolectric.buildActivity(BaseBlankFragmentActivity.class, new Intent()).setup().get();
        WebView web = new WebView(host);
        String response = "{\"page\":\"https://app.carrier.example/a.html\",\"body\":\"<b>Hi</b>\"}";
        assertTrue(host.handleUrl(web, "open-url://page", response, false));
        assertEquals("https://app.carrier.example/a.html", Shadows.shadowOf(web).getLastLoadedUrl());
        host.handleUrl(web, "open-html://body", response, false);
        assertEquals("<b>Hi</b>", Shadows.shadowOf(web).getLastLoadData().data);

        // The part before the comma is a title. The started intent carries the part after it as
        // its data.
        host.handleUrl(web, "open-web://Shop,https://shop.carrier.example/", response, false);
        assertEquals("https://shop.carrier.example/", TestApp.nextStarted().getDataString());
        host.handleUrl(web, "open-store://Store,market://details?id=x", response, false);
        assertEquals("market://details?id=x", TestApp.nextStarted().getDataString());
        host.handleUrl(web, "open-setting://wifi", response, false);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, TestApp.nextStarted().getAction());
        host.handleUrl(web, "open-url-webview-extended://News,https://app.carrier.example/n.html", response, false);
        Intent page = TestApp.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.carrier.example/n.html", page.getStringExtra("targetURL"));
        // Page 19996 opens TempAppCompatActivity.
        host.handleUrl(web, "open-page://19996", response, false);
        assertEquals(TempAppCompatActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertFalse(host.handleUrl(web, "unknown://x", response, false));

        // The confirm dialog shows 2712%201234 decoded with the space dropped (27121234), while
        // the call intent keeps the encoded form.
        host.handleUrl(web, "tel:2712%201234", response, false);
        AlertDialog dial = Alerts.await();
        assertEquals("27121234", Shadows.shadowOf(dial).getMessage().toString());
        // The call starts only from the positive button. Idling lets the click's work run before
        // the intent is read.
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        Intent call = TestApp.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2712%201234", call.getDataString());
        host.handleUrl(web, "tel:*138", response, false);
        // The *138 link shows an account-input dialog, kept in the static
        // BaseActivity.currentDialog rather than reached through Alerts.
        AlertDialog code = BaseActivity.currentDialog;
        ((EditText) code.findViewById(R.id.alert_dialing_edittext_account)).setText("61234567");
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // The entered 61234567 follows *138 and is closed by #, encoded as %23.
        assertEquals("tel:*13861234567%23", TestApp.nextStarted().getDataString());
    }
}
