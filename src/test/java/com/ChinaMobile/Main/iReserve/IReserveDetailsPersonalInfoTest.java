/*
 * Exercises the personal info step: filling the form, choosing an account type through the plan
 * step, picking region, district and outlet, and going on to the confirm step. open starts the
 * screen with a data URL and waits until the two account type rows are built from the loaded data.
 * Results are read back from the ReserveDataHolder singleton, which both this screen and the plan
 * step write. chooseAccountType makes the round trip: a row tap starts the plan step for result,
 * the test drives that screen, and its result code is fed back to this one. Region and district
 * picks go straight through onContextItemSelected.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Personal info step (unreached old screen), started as a step with the stand-in's step data: the
 * form, the account type through its plan step (request 34), region, district and outlet; then on to
 * the confirm step. Then the rules it checks.
 */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsPersonalInfoTest {
    /**
     * Passed as the data_url extra; the screen loads its account types and regions from this
     * address.
     */
    private static final String DATA_URL = "https://carrier-app.example/cs2/api/preorder/ip6/step/personal";

    @Before
    public void setUp() throws Exception {
        TestApp.backend();
        // Cleared so that a dialog left by an earlier test cannot satisfy this test's dialog
        // checks.
        BaseActivity.currentDialog = null;
    }

    private static IReserveDetailsPersonalInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsPersonalInfoActivity.class);
        intent.putExtra("targetHeaderTitle", "Your details");
        intent.putExtra("pageID", "600");
        intent.putExtra("stepPosition", 1);
        intent.putExtra("data_url", DATA_URL);
        IReserveDetailsPersonalInfoActivity screen = Robolectric.buildActivity(IReserveDetailsPersonalInfoActivity.class, intent).setup().get();
        // The account type rows appear only after the asynchronous load; waiting for two of them
        // means every test starts with the form built.
        TestApp.waitUntil("account types", () -> ((LinearLayout) screen.findViewById(R.id.activity_ireserve_details_acctype_rel)).getChildCount() == 2);
        return screen;
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Counts a hint as shown only when VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the account type row and the plan step it opens: its first plan, then confirm or back. */
    private static void chooseAccountType(IReserveDetailsPersonalInfoActivity screen, int row, boolean confirm) {
        ((LinearLayout) screen.findViewById(R.id.activity_ireserve_details_acctype_rel)).getChildAt(row).performClick();
        // The row must start the plan step for result with request code 34.
        assertEquals(34, Shadows.shadowOf(screen).getNextStartedActivityForResult().requestCode);
        IReserveDetailsSelectServicePlanActivity plan = TestApp.follow(IReserveDetailsSelectServicePlanActivity.class);
        // The tapped row index reaches the plan step as section_position, so row 1 opens the
        // second account type's plans.
        assertEquals(row, plan.getIntent().getIntExtra("section_position", -1));
        if (confirm) {
            ((LinearLayout) plan.findViewById(R.id.ireserve_acctype_rate_plan_list)).getChildAt(0)
                    .findViewById(R.id.activity_ireserve_details_rate_plan_item_rel).performClick();
            plan.findViewById(R.id.footer_btn_right_rel).performClick();
        } else {
            plan.findViewById(R.id.header_btn_back).performClick();
        }
        // Hands the plan step's own result code, from confirm or from back, to this screen as the
        // result for its request.
        Shadows.shadowOf(screen).receiveResult(plan.getIntent(), Shadows.shadowOf(plan).getResultCode(), null);
    }

    /**
     * The menu is never opened; the group id selects which menu (0 region, 1 district, as used
     * below) and the item id is the index picked.
     */
    private static void menuItem(IReserveDetailsPersonalInfoActivity screen, int group, int index) {
        RoboMenuItem item = new RoboMenuItem(index);
        item.setGroupId(group);
        screen.onContextItemSelected(item);
    }

    @Test
    public void fillTheFormChooseAccountTypeAndOutletThenGoOn() {
        IReserveDetailsPersonalInfoActivity screen = open();
        String texts = TestApp.texts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Your details\n") && texts.contains("Account type\nNew number\nKeep my number\n"));

        chooseAccountType(screen, 0, true);
        // Confirming row 0 with its first plan stores section 0 and plan 0 in the holder and loads
        // the two regions.
        assertEquals(0, ReserveDataHolder.getInstance().getSectionData().get("section_position"));
        assertEquals(0, ReserveDataHolder.getInstance().getPlan().get("choice_position"));
        assertEquals(2, screen.regions.size());

        // Region, then district: their menus' picks fill the outlet list.
        screen.findViewById(R.id.ireserve_outlet_content_btn_1).performClick();
        // The region button opens a list dialog; the test reads its second entry, dismisses it,
        // and picks through menuItem instead.
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Kowloon", menu.getListView().getAdapter().getItem(1).toString());
        menu.dismiss();
        // Region 0 must be chosen before district 0, since the district menu depends on the
        // region.
        menuItem(screen, 0, 0);
        menuItem(screen, 1, 0);
        assertEquals("Hong Kong Island", ((TextView) screen.findViewById(R.id.ireserve_outlet_content_btn_1_text_details)).getText().toString());
        assertEquals("Central", ((TextView) screen.findViewById(R.id.ireserve_outlet_content_btn_2_text_details)).getText().toString());
        ListView outlets = (ListView) screen.findViewById(R.id.ireserve_outlet_list_content_listview);
        assertEquals(2, outlets.getAdapter().getCount());
        // Position 1 picks the second outlet in the filtered list; its id and address go into the
        // holder.
        outlets.performItemClick(null, 1, 1);
        assertEquals("C02", ReserveDataHolder.getInstance().getOutletId());
        assertEquals("Central, 8 Pedder Street", ReserveDataHolder.getInstance().getOutletAddress());

        text(screen, R.id.ireserve_last_name, "Chan");
        text(screen, R.id.ireserve_first_name, "Mei");
        // The ID card is entered in two fields, the body and its check digit, and is stored the
        // same way.
        text(screen, R.id.ireserve_id_card_1, "A123456");
        text(screen, R.id.ireserve_id_card_2, "3");
        screen.findViewById(R.id.ireserve_gender_female_img).performClick();
        text(screen, R.id.ireserve_email, "mei.chan@example.com");
        text(screen, R.id.ireserve_phone, "61234567");
        // All fields are now valid, so next starts the confirm step instead of showing hints.
        screen.findViewById(R.id.footer_btn_right_rel).performClick();

        Intent next = TestApp.nextStarted();
        assertEquals(IReserveDetailsConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your details", next.getStringExtra("targetHeaderTitle"));
        ReserveDataHolder held = ReserveDataHolder.getInstance();
        // The seven holder values are joined with spaces so one assertion checks them all in
        // order; the female tap is stored as "F".
        assertEquals("Chan Mei A123456 3 F mei.chan@example.com 61234567",
                held.getLastName() + " " + held.getFirstName() + " " + held.getIdCardNumber() + " " + held.getIdCardCheckDigit()
                        + " " + held.getGender() + " " + held.getEmail() + " " + held.getPhone());

        // A 200 from the confirm step (the reservation ended) closes this step too.
        Shadows.shadowOf(screen).receiveResult(next, 200, null);
        // The 200 received from the confirm step is passed on as this step's own result.
        assertTrue(screen.isFinishing());
        assertEquals(200, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void emptyOrWrongFieldsShowTheirHintsAndAPlanStepLeftKeepsNoAccountType() {
        IReserveDetailsPersonalInfoActivity screen = open();
        // Nothing to pick before an account type and a region.
        screen.findViewById(R.id.ireserve_outlet_content_btn_1).performClick();
        // With no account type chosen, the region button only shows a prompt.
        TestApp.idle(100);
        assertEquals("Please choose an account type first.", Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString());
        // The district button asks for a region first.
        screen.findViewById(R.id.ireserve_outlet_content_btn_2).performClick();
        TestApp.idle(100);
        assertEquals("Please choose a region first.", Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString());

        int[] hints = {R.id.activity_ireserve_details_acctype_error_remarks, R.id.ireserve_last_name_error_remarks,
                R.id.ireserve_first_name_error_remarks, R.id.ireserve_id_card_error_remarks, R.id.ireserve_gender_error_remarks,
                R.id.ireserve_email_error_remarks, R.id.ireserve_phone_error_remarks, R.id.ireserve_outlet_list_content_error_remarks};
        // Next on an empty form shows all eight hints and starts nothing.
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        for (int hint : hints) {
            assertTrue(screen.getResources().getResourceEntryName(hint), shown(screen, hint));
        }
        assertNull(TestApp.nextStarted());

        // A wrong check digit, an e-mail without domain and a number starting with 8 fail; the names pass.
        text(screen, R.id.ireserve_last_name, "Chan");
        text(screen, R.id.ireserve_first_name, "Mei");
        text(screen, R.id.ireserve_id_card_1, "A123456");
        // Check digit 4 is rejected, where 3 passed in the other test.
        text(screen, R.id.ireserve_id_card_2, "4");
        text(screen, R.id.ireserve_email, "mei.chan@");
        // A number starting with 8 fails; the other test's number starting with 6 passes.
        text(screen, R.id.ireserve_phone, "81234567");
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        assertTrue(!shown(screen, R.id.ireserve_last_name_error_remarks) && !shown(screen, R.id.ireserve_first_name_error_remarks));
        assertTrue(shown(screen, R.id.ireserve_id_card_error_remarks) && shown(screen, R.id.ireserve_email_error_remarks)
                && shown(screen, R.id.ireserve_phone_error_remarks));
        assertNull(TestApp.nextStarted());

        // Leaving the plan step without confirming keeps no account type and no plan.
        chooseAccountType(screen, 1, false);
        // Leaving the plan step by back sets section_position to -1, removes the plan and empties
        // the region list.
        assertEquals(-1, ReserveDataHolder.getInstance().getSectionData().get("section_position"));
        assertNull(ReserveDataHolder.getInstance().getPlan());
        assertTrue(screen.regions.isEmpty());
    }
}
