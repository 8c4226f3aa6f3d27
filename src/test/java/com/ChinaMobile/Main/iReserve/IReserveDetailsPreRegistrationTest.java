/*
 * Tests the advance code screen. Next sends the typed code to the advancecode verify endpoint, and
 * a known code makes the screen finish with RESULT_OK after copying personal details into
 * ReserveDataHolder. A refused code shows a dialog and keeps the screen open. The left footer
 * button skips ahead without any verify request.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.Base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/** Advance code (the landing's fast pass): a known code fills in the personal details; a wrong one is refused; skip goes on without. */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsPreRegistrationTest {

    @Before
    public void setUp() throws Exception {
        TestApp.backend();
        // Cleared so that the refusal wait below cannot be met by an earlier test's dialog.
        BaseActivity.currentDialog = null;
    }

    /** Started as the landing's fast pass button starts it. */
    private IReserveDetailsPreRegistrationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsPreRegistrationActivity.class);
        intent.putExtra("targetHeaderTitle", "Fast pass");
        intent.putExtra("pageID", "700");
        return Robolectric.buildActivity(IReserveDetailsPreRegistrationActivity.class, intent).setup().get();
    }

    private void next(IReserveDetailsPreRegistrationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.ireserve_details_pre_edittext)).setText(code);
        // The right footer button is next; it reads the edit text at the moment of the click.
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
    }

    @Test
    public void knownCodeFillsInTheDetails() {
        IReserveDetailsPreRegistrationActivity screen = open();
        next(screen, "adv12345");
        // Verification is asynchronous; the screen finishes only once the reply has been handled.
        TestApp.waitUntil("verified", screen::isFinishing);

        // Looks up the recorded request to check that the code was sent under advance_code.
        Backend.Request verify = Backend.lastRequest("/preorder/ip6/advancecode/verify");
        assertEquals("adv12345", verify.str("advance_code"));
        assertEquals("", verify.str("handshake"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        ReserveDataHolder data = ReserveDataHolder.getInstance();
        // Gender, names, phone and e-mail all come from the verify reply.
        assertEquals("F Mei Chan 61234567 mei.chan@example.com",
                data.getGender() + " " + data.getFirstName() + " " + data.getLastName() + " " + data.getPhone() + " " + data.getEmail());
    }

    @Test
    public void wrongCodeIsRefusedAndSkipGoesOnWithout() {
        IReserveDetailsPreRegistrationActivity screen = open();
        next(screen, "NOPE");
        // The refusal arrives asynchronously, so the test waits for the dialog to show.
        TestApp.waitUntil("refusal", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals("The advance code is not valid.", Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        // A refused code copies nothing into the holder.
        assertEquals("", ReserveDataHolder.getInstance().getFirstName());

        // Reset first, so the null check below covers only what skip does.
        Backend.reset();
        screen.findViewById(R.id.footer_btn_left_rel).performClick();
        // Skip finishes with RESULT_OK, like a verified code, but sends no request.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertNull(Backend.lastRequest("/advancecode/verify"));
    }
}
