/*
 * Builds the reservation confirm screen from intent extras and a ReserveDataHolder singleton
 * filled as the earlier steps would fill it, then drives it against the test Backend. setUp fills
 * the personal details, outlet, account type and plan sections, and device() adds each test's
 * product, choices and deposit. The tests check the review texts and the terms URL, that Confirm
 * sends nothing until the terms page is loaded and the box is ticked, and the submitted fields.
 * They also check where each reply leads: the success screen, a deposit dialog that opens the
 * payment screen, or refusal dialogs. Dialogs are read through BaseActivity.currentDialog.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.helpers.JsonUtil;

import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/**
 * Confirm step (unreached old screen), started as the personal info step starts it, with what the
 * earlier steps hold: the review, the terms page, the tick box, the submission and where its reply
 * leads (result, deposit dialog and payment step, re-opened plan step). Then the server's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsConfirmTest {
    /**
     * Submit endpoint path, used both to read the recorded requests and to override its replies.
     */
    private static final String SUBMIT = "/cs2/api/preorder/ip6/submit";

    @Before
    public void setUp() throws Exception {
        TestApp.backend();
        // Clearing the static dialog stops one left from an earlier test from satisfying the
        // dialog waits below.
        BaseActivity.currentDialog = null;
        // The holder is a singleton, so each value set here is what the review shows and the
        // submit sends, unless a test overwrites it.
        ReserveDataHolder held = ReserveDataHolder.getInstance();
        held.setLastName("Chan");
        held.setFirstName("Mei");
        held.setIdCardNumber("A123456");
        // The check digit is shown in brackets after the id number on the review but is appended
        // directly in the submitted hkid, as the two expected strings show.
        held.setIdCardCheckDigit("3");
        held.setGender("F");
        held.setEmail("mei.chan@example.com");
        held.setPhone("61234567");
        held.setOutletCode("C01");
        held.setOutletDesc("Central, 1 Queen's Road");
        // Account type section at position 1; the review shows the "port" choice's description,
        // and submit sends acctype port.
        held.setAccountType(map("{section_name:'Account type',section_key:'acctype',section_position:1,"
                + "choices:[{choice_id:'new',choice_desc:'New number'},{choice_id:'port',choice_desc:'Keep my number'}]}"));
        // Holds the number to keep under textfield_key port_msisdn and the plan choices.
        // choice_position 0 selects the first plan, whose subtext is joined with the product price
        // found through choice_subtext_mapping; for example, "Handset " plus the handset price
        // gives "Handset $6,999".
        held.setAccountChoice(map("{show_textfield:true,textfield_key:'port_msisdn',textfield_placeholder:'Number to keep',"
                + "textfield_value:'91234567',choices_header:'Plan',choices_param_key:'plan',choice_position:0,choices:["
                + "{choice_id:'P198',choice_text:'4G 10GB',choice_subtext:'Handset ',choice_subtext_mapping:'handset'},"
                + "{choice_id:'P298',choice_text:'5G 30GB',choice_subtext:'Handset ',choice_subtext_mapping:'handset'}]}"));
    }

    /**
     * org.json parses this relaxed JSON, with unquoted keys and single quotes, and JsonUtil turns
     * it into the HashMap the holder stores; the cast needs an object at the top level.
     */
    private static HashMap map(String json) throws Exception {
        return (HashMap) JsonUtil.toJavaObject(new JSONObject(json));
    }

    /** The device step's product and choices (and the deposit it asks, as that step records it). */
    private static void device(String product, String price, int deposit, String... choices) throws Exception {
        ReserveDataHolder held = ReserveDataHolder.getInstance();
        // Product slot 0, with the price under prices.handset, which the plan subtext mapping
        // reads.
        held.setSelectedProduct(0, map("{submit_key:'product_id',submit_value:'" + product + "',prices:{handset:'" + price + "'}}"));
        // Each choice becomes a map holding only choice_text; the review joins them with " / ", as
        // in "Standard / Black / 128GB".
        HashMap[] chosen = new HashMap[choices.length];
        for (int i = 0; i < choices.length; i++) {
            chosen[i] = map("{choice_text:'" + choices[i] + "'}");
        }
        held.setSelectedChoices(0, chosen);
        // A deposit of 0 leads straight to the success screen; 500 leads to the deposit row and
        // the deposit dialog.
        held.setDeposit(deposit);
    }

    private static IReserveDetailsConfirmActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsConfirmActivity.class);
        intent.putExtra("targetHeaderTitle", "Your details");
        intent.putExtra("pageID", "600");
        // Only the header title and page id are passed; everything else comes from the holder.
        return Robolectric.buildActivity(IReserveDetailsConfirmActivity.class, intent).setup().get();
    }

    /** The terms page finishes loading (Robolectric's WebView loads nothing) and the box is ticked. */
    private static void acceptTerms(IReserveDetailsConfirmActivity screen) {
        WebView web = (WebView) screen.findViewById(R.id.ireserve_acc_tnc_content_webview);
        // The client's onPageFinished is called with the last loaded URL by hand, because nothing
        // loads in the test WebView; the click then ticks the box.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.ireserve_acc_tnc_click_box).performClick();
    }

    private static void confirm(IReserveDetailsConfirmActivity screen) {
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
    }

    /**
     * Message of the current shared dialog; a NullPointerException follows if none is set.
     */
    private static String dialogText() {
        return Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString();
    }

    @Test
    public void reviewAcceptTheTermsAndSubmit() throws Exception {
        device("S-BK-128", "$6,999", 0, "Standard", "Black", "128GB");
        IReserveDetailsConfirmActivity screen = open();
        int[] ids = {R.id.ireserve_acc_tnc_last_name_value, R.id.ireserve_acc_tnc_first_name_value, R.id.ireserve_acc_tnc_id_card_value,
                R.id.ireserve_acc_tnc_gender_value, R.id.ireserve_acc_tnc_email_value, R.id.ireserve_acc_tnc_phone_value,
                R.id.ireserve_acc_tnc_outlet_value, R.id.ireserve_acc_tnc_header_acc_type, R.id.ireserve_acc_tnc_acc_type_value,
                R.id.ireserve_acc_tnc_header_acc_type_tel, R.id.ireserve_acc_tnc_acc_type_tel_value,
                R.id.ireserve_acc_tnc_header_acc_type_plan, R.id.ireserve_acc_tnc_acc_type_plan_value, R.id.ireserve_acc_tnc_phone_ll};
        // Each view's texts are appended with a separator so the whole review is compared in one
        // assertion; every text ends in a newline, as the expected string shows.
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(TestApp.texts(screen.findViewById(id))).append('|');
        }
        assertEquals("Chan\n|Mei\n|A123456(3)\n|F\n|mei.chan@example.com\n|61234567\n|Central, 1 Queen's Road\n|Account type :\n|"
                + "Keep my number\n|Number to keep :\n|91234567\n|Plan :\n|4G 10GB\nHandset $6,999\n|Standard / Black / 128GB\n$6,999\n|",
                shown.toString());
        WebView web = (WebView) screen.findViewById(R.id.ireserve_acc_tnc_content_webview);
        // The terms URL carries acctype and plan query parameters taken from the held choices,
        // here port and P198.
        assertEquals("https://app.carrier.example/cs2/?acctype=port&plan=P198", Shadows.shadowOf(web).getLastLoadedUrl());

        // Confirm stays off until the terms have loaded and the box is ticked.
        confirm(screen);
        // After 300 ms of idling with the terms not loaded, no submit request has been recorded.
        TestApp.idle(300);
        assertTrue(Backend.requests(SUBMIT).isEmpty());
        acceptTerms(screen);
        confirm(screen);

        // The success screen receives finishType 0 and the submit reply, whose order_ref is
        // checked; the confirm screen finishes.
        Intent result = TestApp.follow(IReserveDetailsSuccessActivity.class).getIntent();
        assertEquals(0, result.getIntExtra("finishType", -1));
        assertEquals("R1001", new JSONObject(result.getStringExtra("responseStr")).getString("order_ref"));
        assertTrue(screen.isFinishing());
        Backend.Request sent = Backend.lastRequest(SUBMIT);
        // All submitted fields are joined and compared in one assertion, in this fixed order.
        assertEquals("Chan|Mei|A1234563|F|mei.chan@example.com|61234567|C01|Central, 1 Queen's Road|S-BK-128|port|91234567|P198",
                String.join("|", sent.str("lastname"), sent.str("firstname"), sent.str("hkid"), sent.str("gender"), sent.str("email"),
                        sent.str("phone"), sent.str("outletid"), sent.str("outletaddr"), sent.str("product_id"), sent.str("acctype"),
                        sent.str("port_msisdn"), sent.str("plan")));
    }

    @Test
    public void editThePlanThenPayTheDeposit() throws Exception {
        device("L-BL-256", "$8,999", 500, "Large", "Blue", "256GB");
        IReserveDetailsConfirmActivity screen = open();
        // With a deposit of 500, the deposit row shows its title and "$500".
        assertEquals("Deposit", ((TextView) screen.findViewById(R.id.ireserve_acc_tnc_deposit_title)).getText().toString());
        assertEquals("$500", ((TextView) screen.findViewById(R.id.ireserve_acc_tnc_deposit_subtitle)).getText().toString());

        // The plan row re-opens the plan step (request 36); its confirm (300) refreshes the review.
        screen.findViewById(R.id.ireserve_acc_tnc_personal_acc_type_plan_rel).performClick();
        // The plan row starts the plan step for a result with request code 36, passing
        // section_position 1 from the account type section.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(36, edit.requestCode);
        assertEquals(IReserveDetailsSelectServicePlanActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1, edit.intent.getIntExtra("section_position", -1));
        // Takes this start off the queue, so that the later nextStarted() returns the payment
        // screen and not the plan step.
        TestApp.nextStarted();
        // Sets choice_position to 1 in the holder's plan, as the plan step would; result code 300
        // then refreshes the review, which shows the second plan priced with this device's $8,999.
        ReserveDataHolder.getInstance().getPlan().put("choice_position", 1);
        Shadows.shadowOf(screen).receiveResult(edit.intent, 300, null);
        assertEquals("5G 30GB\nHandset $8,999", ((TextView) screen.findViewById(R.id.ireserve_acc_tnc_acc_type_plan_value)).getText().toString());

        acceptTerms(screen);
        confirm(screen);
        // A non-zero deposit turns the reply into the deposit dialog instead of the success
        // screen.
        TestApp.waitUntil("deposit dialog", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals("A deposit of $500 keeps this reservation. Pay it now?", dialogText());
        // The submit sent P298, the plan chosen in the edit.
        assertEquals("P298", Backend.lastRequest(SUBMIT).str("plan"));
        BaseActivity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);

        // The dialog's positive button starts payment with deposit 500, isURL true and the reply,
        // whose payment.orderRef is checked; the confirm screen stays open.
        Intent payment = TestApp.nextStarted();
        assertEquals(IReserveDetailsPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(500, payment.getIntExtra("deposit", 0));
        assertTrue(payment.getBooleanExtra("isURL", false));
        assertEquals("R1001", new JSONObject(payment.getStringExtra("responseStr")).getJSONObject("payment").getString("orderRef"));
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds a handler that replies HTTP 200 with only a result object holding the given code and
     * description.
     */
    private static Backend.Handler refuse(int code, String text) {
        return r -> {
            JsonObject result = new JsonObject();
            result.addProperty("returnCode", code);
            result.addProperty("returnDesc", text);
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Backend.Reply.json(200, json);
        };
    }

    @Test
    public void refusedBusyAndEndedReservations() throws Exception {
        // No product the server knows: its message.
        device("X-0", "$0", 0, "Unknown");
        // Product X-0 is one the test Backend does not recognise, so the first reply is a refusal
        // message.
        IReserveDetailsConfirmActivity screen = open();
        acceptTerms(screen);
        confirm(screen);
        TestApp.waitUntil("refusal", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals("Please choose a device.", dialogText());

        // Busy (23000): sent again twice without a word, the third reply's message is shown.
        Backend.override(SUBMIT, refuse(23000, "The service is busy, please try later."));
        // Dismissed so that the wait only passes once the reply to the next confirm shows a
        // dialog.
        BaseActivity.currentDialog.dismiss();
        confirm(screen);
        TestApp.waitUntil("busy message", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals("The service is busy, please try later.", dialogText());
        // Four submits in all: one for the first refusal, then three for busy, the first two
        // resent silently and the third shown.
        assertEquals(4, Backend.requests(SUBMIT).size());

        // 201: the server ends this reservation; its alert's confirm closes the steps (200).
        Backend.override(SUBMIT, refuse(201, "This identity card has a reservation already."));
        // The busy dialog is dismissed before the 201 case for the same reason.
        BaseActivity.currentDialog.dismiss();
        confirm(screen);
        TestApp.waitUntil("end message", () -> BaseActivity.currentDialog != null && BaseActivity.currentDialog.isShowing());
        assertEquals("This identity card has a reservation already.", dialogText());
        // Confirming the 201 alert finishes the screen with result code 200, which closes the
        // earlier steps.
        BaseActivity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertTrue(screen.isFinishing());
        assertEquals(200, Shadows.shadowOf(screen).getResultCode());
    }
}
