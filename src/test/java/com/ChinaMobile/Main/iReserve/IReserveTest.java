/*
 * Opens the reservation landing screen and checks that it fetches "/preorder/ip6/view" by POST,
 * then shows the server's title, texts, banner image and three buttons. Each button's started
 * intent is checked, and a result code of 200 from a child screen finishes the landing. The header
 * starts as the intent's "iReserve" and only becomes "Reservation" after a successful reply. For
 * that reason the waits key on it, and in the error test it stays "iReserve". When the view
 * endpoint fails, the error-report dialog is shown instead.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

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

/** Reservation landing: its texts, banner and buttons from the view endpoint; the buttons' screens; a child's 200 closes it; a server error. */
@RunWith(RobolectricTestRunner.class)
public class IReserveTest {

    @Before
    public void setUp() {
        TestApp.backend();
        // Clears any dialog left by an earlier test, so the error test's wait only passes on a
        // dialog this screen shows.
        BaseActivity.currentDialog = null;
    }

    private IReserveActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveActivity.class);
        intent.putExtra("targetHeaderTitle", "iReserve");
        return Robolectric.buildActivity(IReserveActivity.class, intent).setup().get();
    }

    private String header(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.header_text_main)).getText().toString();
    }

    @Test
    public void landingOpensItsScreens() {
        IReserveActivity screen = open();
        // Waits for both the server title and the banner drawable, so the checks below run only
        // after the view reply and the banner image have both been applied.
        TestApp.waitUntil("landing", () -> header(screen).equals("Reservation")
                && ((ImageView) screen.findViewById(R.id.ireserve_banner)).getDrawable() != null);
        assertEquals("POST", Backend.lastRequest("/preorder/ip6/view").method);
        String texts = TestApp.texts(screen.getWindow().getDecorView());
        for (String text : new String[] {"Reserve the new phone before it reaches the shops.", "Plans from $198 a month.",
                "Rate plans", "Register", "Fast pass"}) {
            // Requiring a newline after each string means the text must end a view's text rather
            // than merely appear inside a longer one.
            assertTrue(texts, texts.contains(text + "\n"));
        }

        // Fast pass is the advance code step.
        screen.findViewById(R.id.ireserve_banner_btn_3).performClick();
        Intent fastPass = TestApp.nextStarted();
        assertEquals(IReserveDetailsPreRegistrationActivity.class.getName(), fastPass.getComponent().getClassName());
        assertEquals("Fast pass", fastPass.getStringExtra("targetHeaderTitle"));
        // Fast pass carries page id 700, while the rate plans selection below carries 600.
        assertEquals("700", fastPass.getStringExtra("pageID"));

        // Rate plans and register open the selection screen under their own title; its back closes it.
        screen.findViewById(R.id.ireserve_banner_btn_2).performClick();
        assertEquals("Register", TestApp.nextStarted().getStringExtra("targetHeaderTitle"));
        screen.findViewById(R.id.ireserve_banner_btn_1).performClick();
        // The started selection screen is built here so that its header and back button can be
        // checked.
        IreserveSelectionActivity selection = TestApp.follow(IreserveSelectionActivity.class);
        assertEquals("Rate plans", header(selection));
        assertEquals("600", selection.getIntent().getStringExtra("pageID"));
        selection.findViewById(R.id.header_btn_back).performClick();
        assertTrue(selection.isFinishing());

        // A child screen that ends the reservation (result 200) closes the landing too.
        assertFalse(screen.isFinishing());
        // Feeds resultCode 200 back to the landing as if the fast pass screen had returned it.
        // Before this the landing was still open, and afterwards it is finishing.
        Shadows.shadowOf(screen).receiveResult(fastPass, 200, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverErrorOffersTheErrorReport() {
        // Every call to this view path now gets a 500 reply, so the landing never receives its
        // content.
        Backend.override("/cs2/api/preorder/ip6/view", r -> Backend.Reply.error(500, 500, "Server error", "", ""));
        IReserveActivity screen = open();
        TestApp.waitUntil("error", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals(screen.getString(R.string.alert_error_report), Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString());
        // Without a reply, the header keeps the title passed in the intent.
        assertEquals("iReserve", header(screen));
    }
}
