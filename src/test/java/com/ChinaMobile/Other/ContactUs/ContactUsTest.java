/*
 * Exercises the contact-us page (id 7800), opened through OtherPages, and the feedback form it
 * leads to. The hotline row places a call only after a confirm dialog. The live chat row opens
 * page 7900 and finishes the contact page. The feedback row starts the form (page 7810) for a
 * result. Robolectric only records that start, so openForm builds the form itself from the
 * captured intent. A valid submission opens an email chooser whose body includes the entered
 * fields and the device model, and logs an action. Invalid input shows an alert and starts no
 * chooser.
 */
package com.ChinaMobile.Other.ContactUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.Other.OtherPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import android.widget.EditText;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void hotlineCallsAfterConfirm() {
        BaseBlankFragmentActivity host = OtherPages.open("7800");
        ContactUsFragment page = OtherPages.fragment(host, ContactUsFragment.class);
        page.getView().findViewById(R.id.other_contact_us_table1_r1).performClick();
        // No call intent is started until the confirm dialog's positive button is pressed. The
        // call uses ACTION_CALL with a tel: URI.
        OtherPages.confirm();
        Intent call = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678", call.getDataString());
    }

    @Test
    public void liveChatRowOpensLiveChat() {
        BaseBlankFragmentActivity host = OtherPages.open("7800");
        ContactUsFragment page = OtherPages.fragment(host, ContactUsFragment.class);
        page.getView().findViewById(R.id.other_contact_us_table1_r4).performClick();
        BaseBlankFragmentActivity chat = TestApp.follow(BaseBlankFragmentActivity.class);
        assertEquals("7900", chat.getIntent().getStringExtra("pageID"));
        // The contact page finishes, so live chat replaces it rather than stacking on top of it.
        assertTrue(host.isFinishing());
    }

    private ContactUsDetailsActivity openForm() {
        BaseBlankFragmentActivity host = OtherPages.open("7800");
        ContactUsFragment page = OtherPages.fragment(host, ContactUsFragment.class);
        page.getView().findViewById(R.id.other_contact_us_table2).performClick();
        // Drains the host's started-for-result queue until it finds the form's class, skipping any
        // other starts.
        Intent form = OtherPages.startedForResult(host, ContactUsDetailsActivity.class);
        assertEquals("7810", form.getStringExtra("pageID"));
        return Robolectric.buildActivity(ContactUsDetailsActivity.class, form).setup().get();
    }

    /**
     * Fills the three fields and presses the footer's right button to submit. The 300 ms idle lets
     * the resulting alert or activity start happen before the caller checks for it.
     */
    private void fill(ContactUsDetailsActivity form, String name, String number, String comment) {
        ((EditText) form.findViewById(R.id.other_contact_us_details_edittext_name)).setText(name);
        ((EditText) form.findViewById(R.id.other_contact_us_details_edittext_mobile_number)).setText(number);
        ((EditText) form.findViewById(R.id.other_contact_us_details_edittext_comment)).setText(comment);
        form.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.idle(300);
    }

    @Test
    public void feedbackFormEmailsTheFeedbackWithDeviceInfo() {
        ContactUsDetailsActivity form = openForm();
        // The valid submission also picks the second customer type row and ticks the second
        // checkbox before filling the fields.
        form.findViewById(R.id.other_contact_us_details_customer_type_table1_r2).performClick();
        form.findViewById(R.id.other_contact_us_details_clickbox2).performClick();
        fill(form, "Chan Tai Man", "61234567", "The app is great");
        Intent chooser = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND mail intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@carrier.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Chan Tai Man") && body.contains("61234567") && body.contains("The app is great")
                && body.contains(android.os.Build.MODEL));
        // The action log request is sent apart from the mail intent, so the test waits for it
        // before checking that its body carries the form's page id 7810.
        TestApp.waitUntil("action log", () -> Backend.lastRequest("/app/log/action") != null);
        assertTrue(Backend.lastRequest("/app/log/action").rawBody.contains("7810"));
    }

    @Test
    public void feedbackFormRefusesEmptyFieldsAndShortNumbers() {
        ContactUsDetailsActivity form = openForm();
        // An empty name gets the fill-all message even though the number and comment are present.
        fill(form, "", "61234567", "Hello");
        assertEquals(form.getString(R.string.other_contact_us_details_alert_msg_fill_all),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 6123456 has seven digits against the eight of the accepted number, and it gets the
        // number message.
        fill(form, "Chan", "6123456", "Hello");
        assertEquals(form.getString(R.string.other_contact_us_details_alert_msg_fill_num),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent started;
        // Drains every started intent and checks that none is a chooser, so neither refused
        // submission sent mail.
        while ((started = TestApp.nextStarted()) != null) {
            assertTrue(!Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }
}
