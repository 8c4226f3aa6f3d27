package com.ChinaMobile.Applications.RoamingManager.contacttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage.RoamingTariffAndCoverageWebViewActivity;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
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

/** Roaming instant contact (5231 IDD, 5232 local, 5240 138, 5250 SMS): numbers built from the menus and contacts, guides, remarks. */
@RunWith(RobolectricTestRunner.class)
public class InstantContactTest {

    @Before
    public void setUp() {
        TestApp.backend();
        // Registers the test provider under the contacts authority, so the contact picker's
        // queries return its two phone numbers.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static BaseBlankFragmentActivity open(String pageId) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://" + pageId);
        // follow gives the screen the scheme started. The wait then holds until the form fragment
        // has put its dial button in place.
        BaseBlankFragmentActivity screen = TestApp.follow(BaseBlankFragmentActivity.class);
        TestApp.waitUntil("form", () -> screen.findViewById(R.id.instant_contact_button_dial) != null);
        // Draining the starts here makes every nextStarted in a test refer to that test's own
        // clicks.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        return screen;
    }

    private static void type(BaseBlankFragmentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Intent dial(BaseBlankFragmentActivity screen) {
        screen.findViewById(R.id.instant_contact_button_dial).performClick();
        // Returns null when the click started nothing, which the tests use to show a refused dial.
        return TestApp.nextStarted();
    }

    private static String alert() {
        // Idling lets the alert show before the latest dialog's message is read.
        TestApp.idle(100);
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void iddDialFromCountryMenuAndContactWithGuideAndRemark() {
        BaseBlankFragmentActivity screen = open("5231");
        TestApp.pick(screen, R.id.instant_contact_f2_country_code_button, "Japan");
        // The contact row text is the name, the mobile label, " - " and the number, matching the
        // provider's mobile entry. Picking it fills the number field.
        TestApp.pick(screen, R.id.instant_contact_f3_number_button,
                "Chan Tai Man " + screen.getString(R.string.instantContact_contact_mobile) + " - 90123456");
        Intent call = dial(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The Japan entry puts +81 before the picked 90123456, giving tel:+8190123456.
        assertEquals("tel:+8190123456", call.getDataString());

        screen.findViewById(R.id.instant_contact_tutorial_button).performClick();
        Intent guide = TestApp.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://roaming-portal.example/cs2/api/rm/wizard/roamingidddirectdial?lang=en", guide.getStringExtra("targetURL"));

        screen.findViewById(R.id.apps_rm_instant_contact_tnc_textview).performClick();
        assertEquals(screen.getString(R.string.instantContact_call_idd_remark_alert_msg), alert());

        // Without a number nothing is dialled.
        type(screen, R.id.instant_contact_f3_number_edittext, "");
        assertNull(dial(screen));
        assertEquals(screen.getString(R.string.instantContact_call_alert_fill_all), alert());
    }

    @Test
    public void localCallWithPrefix() {
        BaseBlankFragmentActivity screen = open("5232");
        TestApp.pick(screen, R.id.instant_contact_f2_prefix_button, "001");
        TestApp.pick(screen, R.id.instant_contact_f2_country_code_button, "Japan");
        // With a prefix and a country but no number, the dial is refused with the phone-number
        // alert rather than the fill-all one.
        assertNull(dial(screen));
        assertEquals(screen.getString(R.string.instantContact_call_alert_fill_phoneNum), alert());
        type(screen, R.id.instant_contact_f3_number_edittext, "312345678");
        // The number is the prefix, the country code and the typed digits: 001 + 81 + 312345678.
        assertEquals("tel:00181312345678", dial(screen).getDataString());

        screen.findViewById(R.id.instant_contact_tutorial_button).performClick();
        assertEquals("https://roaming-portal.example/cs2/api/rm/wizard/roaminglocalcall?lang=en", TestApp.nextStarted().getStringExtra("targetURL"));
    }

    @Test
    public void dial138ToHongKongAndToOtherPlaces() {
        BaseBlankFragmentActivity screen = open("5240");
        TestApp.pick(screen, R.id.instant_contact_f1_district_button, "Call Hong Kong");
        type(screen, R.id.instant_contact_f3_number_edittext, "61234567");
        // The typed 61234567 goes after 852 inside *115* and #, with # encoded as %23 in the URI.
        assertEquals("tel:*115*85261234567%23", dial(screen).getDataString());
        screen.findViewById(R.id.instant_contact_tutorial_button).performClick();
        assertEquals("https://roaming-portal.example/cs2/api/rm/wizard/roamingdial138tohk?lang=en", TestApp.nextStarted().getStringExtra("targetURL"));

        TestApp.pick(screen, R.id.instant_contact_f1_district_button, "Call other places");
        TestApp.pick(screen, R.id.instant_contact_f2_country_code_button, "Japan");
        type(screen, R.id.instant_contact_f3_number_edittext, "312345678");
        // For other places the digits follow 001 and 81 inside the same *115* and %23 frame,
        // though no prefix was picked on this page.
        assertEquals("tel:*115*00181312345678%23", dial(screen).getDataString());
        screen.findViewById(R.id.instant_contact_tutorial_button).performClick();
        assertEquals("https://roaming-portal.example/cs2/api/rm/wizard/roamingdial138toother?lang=en", TestApp.nextStarted().getStringExtra("targetURL"));
    }

    @Test
    public void formRebuiltAfterAnotherContactPageKeepsItsOwnType() {
        BaseBlankFragmentActivity screen = open("5231");
        // Opening the 138 page afterwards leaves a second form alive. Its screen is not needed.
        open("5240");
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // Detaching and then attaching with commitNow destroys and rebuilds the form's view at
        // once, so the title read below comes from the rebuilt view.
        screen.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        // The title must still be the IDD page's. The rebuild must read the type kept by this
        // screen, not one set when the later page opened.
        assertEquals(screen.getString(R.string.menu_str_5231),
                ((TextView) screen.findViewById(R.id.instant_contact_common_form_title)).getText().toString());
    }

    @Test
    public void smsToHongKongWithBodyAndTerms() {
        BaseBlankFragmentActivity screen = open("5250");
        TestApp.pick(screen, R.id.instant_contact_f1_district_button, "SMS to Hong Kong");
        type(screen, R.id.instant_contact_f3_number_edittext, "61234567");
        // A number without a message body is refused with the fill-all alert.
        assertNull(dial(screen));
        assertEquals(screen.getString(R.string.instantContact_call_alert_fill_all), alert());
        type(screen, R.id.instant_contact_f4_edittext, "Arrived safely");
        // On the SMS page the dial button starts a send-to intent instead of a call.
        Intent sms = dial(screen);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+85261234567", sms.getDataString());
        assertEquals("Arrived safely", sms.getStringExtra("sms_body"));

        // The remark button opens the SMS terms in the tariff web view, not the common one.
        screen.findViewById(R.id.instant_contact_remark_btn).performClick();
        Intent terms = TestApp.nextStarted();
        assertEquals(RoamingTariffAndCoverageWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://roaming-portal.example/cs2/api/rm/data/smstnc?lang=en", terms.getStringExtra("targetURL"));
    }
}
