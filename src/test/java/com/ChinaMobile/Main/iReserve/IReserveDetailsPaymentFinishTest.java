/*
 * Starts the payment result screen with receipt extras and a submit reply built by
 * IReserveDetailsPaymentTest.submit, then checks what it shows for each finishType. Type 0 shows
 * the receipt section with amount, number, check code and date and time, and back starts the
 * reservation landing with FLAG_ACTIVITY_CLEAR_TOP. Types -1 and -2 hide the receipt and show the
 * failed and cancelled texts from the reply.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Payment result page (unreached old screen; nothing sets its receipt extras), started with the extras a payment
 * screen passes its result page and the stand-in's submit reply for the fail and cancel texts.
 */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsPaymentFinishTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * finishType picks the case; the other extras fill the receipt. The amount "500" is shown as
     * "$500", and date and time are shown joined by a space.
     */
    private static IReserveDetailsPaymentFinishActivity open(String reply, int finishType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsPaymentFinishActivity.class);
        intent.putExtra("targetHeaderTitle", "Payment");
        intent.putExtra("pageID", "33");
        intent.putExtra("responseStr", reply);
        intent.putExtra("mobileNum", "61234567");
        intent.putExtra("orderRef", "R1001");
        intent.putExtra("checkCode", "CK42");
        intent.putExtra("amount", "500");
        intent.putExtra("date", "2026-12-15");
        intent.putExtra("time", "10:30");
        intent.putExtra("finishType", finishType);
        return Robolectric.buildActivity(IReserveDetailsPaymentFinishActivity.class, intent).setup().get();
    }

    private static String shown(IReserveDetailsPaymentFinishActivity page) {
        // Collects the texts of the whole window, so the checks do not depend on which view holds
        // each value.
        return TestApp.texts(page.getWindow().getDecorView());
    }

    @Test
    public void paidShowsTheReceiptAndBackReturnsToTheLanding() {
        IReserveDetailsPaymentFinishActivity paid = open(IReserveDetailsPaymentTest.submit("L-BL-256"), 0);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.common_payment_finish_rel_1).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.common_payment_finish_rel_2).getVisibility());
        String shown = shown(paid);
        // Passing the collected text as the message prints all of it if any part is missing.
        assertTrue(shown, shown.contains("$500") && shown.contains("61234567") && shown.contains("CK42") && shown.contains("2026-12-15 10:30"));

        paid.findViewById(R.id.header_btn_back).performClick();
        Intent landing = TestApp.nextStarted();
        assertEquals(IReserveActivity.class.getName(), landing.getComponent().getClassName());
        // The flag is tested by mask, since other flags may also be set on the landing intent.
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void failedAndCancelledShowTheReplysTexts() {
        String reply = IReserveDetailsPaymentTest.submit("L-BL-256");
        // The same reply serves both failure types; only finishType changes what is shown.
        IReserveDetailsPaymentFinishActivity failed = open(reply, -1);
        assertEquals(View.GONE, failed.findViewById(R.id.common_payment_finish_rel_1).getVisibility());
        String shown = shown(failed);
        assertTrue(shown, shown.contains("Deposit not paid") && shown.contains("Payment failed")
                && shown.contains("The deposit could not be paid. Your reservation is kept."));
        // -2 selects the cancelled texts from the same reply.
        shown = shown(open(reply, -2));
        assertTrue(shown, shown.contains("Deposit cancelled") && shown.contains("Payment cancelled")
                && shown.contains("You left the payment. Your reservation is kept."));
    }
}
