/*
 * Drives the reservation result screen directly, with an intent that carries a header title, a
 * page id, a submit reply string and a finish type, and checks the texts it shows and where back
 * leads. setUp calls TestApp.backend() before every test. open builds the activity through
 * Robolectric's full lifecycle. Each test then idles the main looper before reading views. The
 * reply strings come from IReserveDetailsPaymentTest.submit, so the expected serial and texts
 * follow that helper's replies for each device code.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reservation result (unreached old screen), started as the payment or confirm step would, with the stand-in's submit reply. */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsSuccessTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * setup() runs create, start, resume and visible, so the activity has already read this intent
     * when it is returned. The tests use finishType 0 for the made-reservation texts and -1 for
     * the unpaid-deposit texts.
     */
    private static IReserveDetailsSuccessActivity open(String reply, int finishType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsSuccessActivity.class);
        intent.putExtra("targetHeaderTitle", "Reservation");
        intent.putExtra("pageID", "33");
        intent.putExtra("responseStr", reply);
        intent.putExtra("finishType", finishType);
        return Robolectric.buildActivity(IReserveDetailsSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReservationAndBackReturnsToTheLanding() {
        IReserveDetailsSuccessActivity success = open(IReserveDetailsPaymentTest.submit("S-BK-128"), 0);
        // Lets posted work run so the views hold the parsed reply before they are read.
        TestApp.idle(100);
        assertEquals("Reservation number", ((TextView) success.findViewById(R.id.ireserve_confirm_header_serial)).getText().toString());
        assertEquals("R1001", ((TextView) success.findViewById(R.id.ireserve_confirm_serial)).getText().toString());
        assertEquals("Your reservation is made.", ((TextView) success.findViewById(R.id.ireserve_confirm_title)).getText().toString());
        assertEquals("Bring your identity card to the outlet.", ((TextView) success.findViewById(R.id.ireserve_confirm_remarks)).getText().toString());

        // Back starts the landing with FLAG_ACTIVITY_CLEAR_TOP, so an existing landing instance is
        // brought forward and the screens above it are closed rather than a second landing being
        // stacked.
        success.findViewById(R.id.header_btn_back).performClick();
        Intent landing = TestApp.nextStarted();
        assertEquals(IReserveActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anUnpaidDepositShowsTheFailTextsAndARefusalItsMessage() {
        // The same serial R1001 comes back, but finish type -1 switches the title and remarks to
        // the deposit-failure wording.
        IReserveDetailsSuccessActivity unpaid = open(IReserveDetailsPaymentTest.submit("L-BL-256"), -1);
        TestApp.idle(100);
        assertEquals("R1001", ((TextView) unpaid.findViewById(R.id.ireserve_confirm_serial)).getText().toString());
        assertEquals("The deposit was not paid.", ((TextView) unpaid.findViewById(R.id.ireserve_confirm_title)).getText().toString());
        assertEquals("Your reservation is kept until the deposit is paid.", ((TextView) unpaid.findViewById(R.id.ireserve_confirm_remarks)).getText().toString());

        // The "NONE" reply is a refusal, so its message appears in the app's current dialog
        // instead of the result texts.
        IReserveDetailsSuccessActivity refused = open(IReserveDetailsPaymentTest.submit("NONE"), 0);
        TestApp.idle(100);
        assertEquals("Please choose a device.",
                ((TextView) BaseActivity.currentDialog.findViewById(android.R.id.message)).getText().toString());
        // Searches every text in the window so the success title is proved absent anywhere, not
        // just in one view.
        assertFalse(TestApp.texts(refused.getWindow().getDecorView()).contains("Your reservation is made."));
    }
}
