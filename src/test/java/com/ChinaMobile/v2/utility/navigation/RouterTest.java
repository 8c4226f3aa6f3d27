/*
 * Tests PresentViewUtility.handleUrlScheme from a temp host activity. openlogin wraps a page url
 * and must start LoginActivity with that url as nextUrl. With a prepaid account, a postpaid-only
 * page raises an alert, 3540 opens a web page built with the access token, and 1100 is logged as
 * 2100. Outward schemes must start external intents, some at once and some after a confirm alert.
 * closeapp asks before quitting, opentab sets result 10 with the url as nextSwitch, and a fragment
 * page id must start the stack host showing that fragment.
 */
package com.ChinaMobile.v2.utility.navigation;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.Alerts;
import com.ChinaMobile.v2.base.BaseStackAppCompatActivity;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/** handleUrlScheme: the login and account-type gates, the schemes that leave the app, the fragment-page host. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * The activity that every router call here uses; setUp builds a new one for each test.
     */
    private TempAppCompatActivity host;

    @Before
    public void setUp() {
        TestApp.backend();
        host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
        // Empties the started intents from the host's setup, so each nextStarted returns what the
        // router just started.
        while (TestApp.nextStarted() != null) { }
    }

    @Test
    public void loginAndAccountTypeGates() {
        // No one is logged in yet, so openlogin must go to LoginActivity and keep the wrapped url
        // for use after login.
        PresentViewUtility.handleUrlScheme(host, null, "openlogin://openpage://1200");
        Intent login = TestApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("openpage://1200", login.getStringExtra("nextUrl"));

        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        PresentViewUtility.handleUrlScheme(host, null, "openpage://1200");
        // Alerts.message also dismisses the alert, so the next alert lookup does not find this
        // one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_msg_only_postpaid), Alerts.message());
        PresentViewUtility.handleUrlScheme(host, null, "openpage://3540");
        // Only the start of the url is checked: it must include the current access token and
        // lang=en, and anything after that is ignored.
        assertTrue(TestApp.nextStarted().getStringExtra("targetURL").startsWith("https://app.carrier.example/cs2/pub/upgraderateplan/offer.php?accessToken="
                + com.ChinaMobile.v2.config.LoginSession.INSTANCE.getAccessToken() + "&lang=en"));
        // For a prepaid account, page 1100 must be replaced by 2100. This shows in the pageview
        // log rather than in a started intent.
        PresentViewUtility.handleUrlScheme(host, null, "openpage://1100");
        TestApp.waitUntil("page 2100 instead of 1100", () -> Backend.requests("/log/pageview").stream()
                .anyMatch(r -> "2100".equals(r.str("page_id"))));
        // No pageview may be logged for 1100 at all.
        assertTrue(Backend.requests("/log/pageview").stream().noneMatch(r -> "1100".equals(r.str("page_id"))));
    }

    @Test
    public void outwardSchemes() throws Exception {
        // The silent variant starts the browser at once, with the url as the intent data.
        assertEquals("https://shop.carrier.example/", open("openurl-extern-silent://https://shop.carrier.example/").getDataString());
        assertEquals("https://shop.carrier.example/onlineshop/product-index.html", open("openpage://6010").getDataString());
        // openstore passes the inner url through unchanged as the intent data.
        assertEquals("market://details?id=x", open("openstore://market://details?id=x").getDataString());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, open("openapp://settings-wifi").getAction());
        // openshare splits on ';' into subject and text. The started intent wraps the share intent
        // in EXTRA_INTENT, the shape Intent.createChooser produces.
        Intent share = open("openshare://Subject;Text").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Text", share.getStringExtra(Intent.EXTRA_TEXT));

        // Without -silent, the browser starts only after the positive button of a confirm alert is
        // clicked.
        PresentViewUtility.handleUrlScheme(host, null, "openurl-extern://https://shop-portal.example/");
        AlertDialog confirm = Alerts.await();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so that the start caused by the click is queued before it is read.
        TestApp.idle(100);
        assertEquals("https://shop-portal.example/", TestApp.nextStarted().getDataString());

        // Registers a dialer activity with an ACTION_DIAL filter for tel, so that a dial intent
        // resolves. opentel then asks for confirmation and starts tel:1000.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        Shadows.shadowOf(host.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        Shadows.shadowOf(host.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        PresentViewUtility.handleUrlScheme(host, null, "opentel://1000");
        Alerts.await().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals("tel:1000", TestApp.nextStarted().getDataString());

        PresentViewUtility.handleUrlScheme(host, null, "closeapp://");
        // closeapp must show the quit question rather than close at once.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_msg_quit_app), Alerts.message());

        // opentab starts nothing. The host sets result 10 with the tab url as nextSwitch, and 10
        // is one of the codes ResultCodesTest expects inner pages to pass on.
        PresentViewUtility.handleUrlScheme(host, null, "opentab://2");
        assertEquals(10, Shadows.shadowOf(host).getResultCode());
        assertEquals("opentab://2", Shadows.shadowOf(host).getResultIntent().getStringExtra("nextSwitch"));
    }

    @Test
    public void fragmentPageOpensInStackHost() {
        // The id is taken from PageInfo, so the test follows whatever id that page is registered
        // under.
        PresentViewUtility.handleUrlScheme(host, null, "openpage://" + PageInfo.P_TEMP_TempAppCompatSingletonsFragment.getPageId());
        BaseStackAppCompatActivity stack = TestApp.follow(BaseStackAppCompatActivity.class);
        // Polled because the fragment is added after the stack host has been set up.
        TestApp.waitUntil("fragment", () -> stack.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                instanceof com.ChinaMobile.v2.temp.TempAppCompatSingletonsFragment);
    }

    /**
     * Asserts that the scheme was handled and returns the next started intent.
     */
    private Intent open(String scheme) {
        assertTrue(PresentViewUtility.handleUrlScheme(host, null, scheme));
        return TestApp.nextStarted();
    }
}
