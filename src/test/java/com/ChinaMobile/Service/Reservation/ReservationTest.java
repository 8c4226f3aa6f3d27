/*
 * Robolectric tests for the booking page 3800, opened through the URL router after login. The
 * helpers follow the screens in order: openList waits for the list fragment's terms, choose drives
 * a selector row's context menu, pickSlotAndItems fills the date and items, and acceptAndSubmit
 * ticks the terms and sends the booking, forcing one refusal first for new bookings. The tests
 * cover a new booking with a missing-field check and the outlet map, a service with only its
 * mandatory item, a prepaid account at quota whose booking is mapped and cancelled, and a change
 * of date. Results are read from the last request and the store's bookings.
 */
package com.ChinaMobile.Service.Reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.ShopLocations.ShopLocation;
import com.ChinaMobile.Other.ShopLocations.ShopLocationCache;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsMapActivity2;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

import backend.Backend;
import backend.Store;

/** Page 3800: my bookings, new booking, change and cancel, outlet map. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Returns the stored bookings for one phone number; tests read entry 0's slot or the array's
     * size after a cancel.
     */
    private static JsonArray bookings(String msisdn) {
        return Store.area("service_other").getAsJsonObject("reservation").getAsJsonObject("bookings").getAsJsonArray(msisdn);
    }

    /** Logs in and opens page 3800 through the router; returns the list screen once the reply is shown. */
    private static BaseBlankFragmentActivity openList(String msisdn, String password) {
        TestApp.login(msisdn, password);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://3800");
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        // A non-empty terms list marks the list reply as applied to the fragment.
        TestApp.waitUntil("reservation list", () -> list(host) != null && list(host).terms != null
                && !list(host).terms.isEmpty());
        TestApp.idle(300);
        return host;
    }

    /**
     * Returns the first ReservationListFragment among the host's fragments, or null while none is
     * attached; openList's wait relies on that null.
     */
    private static ReservationListFragment list(BaseBlankFragmentActivity host) {
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReservationListFragment) {
                return (ReservationListFragment) f;
            }
        }
        return null;
    }

    /** Taps a selector row and chooses the menu entry at index, as the context menu offers it; returns the entry. */
    private static MenuItem choose(ReservationDetailsActivity details, View row, int index, boolean select) {
        // The row is clicked before its menu is built, in the order a user would reach it.
        row.performClick();
        // RoboMenu collects the entries the activity adds; the proxy forwards every ContextMenu
        // call to it, because RoboMenu is a Menu but not a ContextMenu.
        RoboMenu menu = new RoboMenu(details);
        ContextMenu contextMenu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
                new Class<?>[]{ContextMenu.class}, (p, m, args) -> m.invoke(menu, args));
        details.onCreateContextMenu(contextMenu, row, null);
        MenuItem item = menu.getItem(index);
        // With select false the entry is only returned, so a test can inspect it, for example
        // whether a full date is enabled, without choosing it.
        if (select) {
            details.onContextItemSelected(item);
            TestApp.idle(300);
        }
        return item;
    }

    /** Waits for the slots, picks the date at index (outlet and time have one choice each) and fills the items. */
    private static void pickSlotAndItems(ReservationDetailsActivity details, int dateIndex) {
        // Three date keys are expected; index 2 is the full date checked in the first test.
        TestApp.waitUntil("slots", () -> details.group4Keys != null && details.group4Keys.size() == 3);
        // Only the date row needs a choice, since outlet and time offer one each.
        choose(details, details.group2Row1Layout, dateIndex, true);
        // Choosing a date builds one text item row and one tick item row.
        TestApp.waitUntil("item rows", () -> details.group3Layout.getChildCount() == 1 && details.group4Layout.getChildCount() == 1);
        ((EditText) details.group3Layout.getChildAt(0).findViewById(R.id.fragment_service_reservation_details_items_edittext)).setText("Chan Tai Man");
        // The ticked item is sent as fieldValue1 Y in the new booking's request.
        details.group4Layout.getChildAt(0).findViewById(R.id.fragment_service_reservation_details_items_click_box).performClick();
    }

    /** Ticks the terms (the submit button stays disabled until then) and submits; returns once the reply is shown. */
    private static ReservationDetailsConfirmActivity acceptAndSubmit(String path) {
        ReservationDetailsConfirmActivity confirm = TestApp.follow(ReservationDetailsConfirmActivity.class);
        TestApp.idle(300);
        assertFalse("submit needs the terms ticked", confirm.footerRightLayout.isEnabled());
        confirm.findViewById(R.id.service_reservation_details_confirm_tnc_clickbox).performClick();
        TestApp.idle(100);
        assertTrue(confirm.footerRightLayout.isEnabled());
        // Only new bookings, whose path ends in /submit, take this branch; /appointment/update
        // goes straight to the final submit.
        if (path.endsWith("/submit")) {
            // the slot filled up meanwhile: the server's refusal is shown and the booking can be sent again
            com.google.gson.JsonObject slot = Store.area("service_other").getAsJsonObject("reservation")
                    .getAsJsonArray("slots").get(0).getAsJsonObject();
            // Marking slot 0 full in the store makes the backend refuse the next submit.
            slot.addProperty("isFull", "Y");
            confirm.footerRightLayout.performClick();
            TestApp.waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && TestApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("The chosen time slot is full."));
            // After a refusal the success layout stays gone.
            assertEquals(View.GONE, confirm.successLayout.getVisibility());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // Restoring the flag lets the same confirmation screen submit again without going
            // back.
            slot.addProperty("isFull", "N");
        }
        confirm.footerRightLayout.performClick();
        TestApp.waitUntil("submit reply", () -> confirm.successLayout.getVisibility() == View.VISIBLE);
        return confirm;
    }

    /**
     * Waits for a showing alert, presses the button selected by which (a DialogInterface constant)
     * and idles so its action runs.
     */
    private static void clickDialog(int which) {
        TestApp.waitUntil("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        TestApp.idle(100);
    }

    @Test
    public void newBookingFromListThroughConfirmation() {
        BaseBlankFragmentActivity host = openList(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        assertEquals(View.VISIBLE, host.findViewById(R.id.service_reservation_table1_rel).getVisibility());
        host.findViewById(R.id.service_reservation_table1).performClick();
        ReservationDetailsActivity details = TestApp.follow(ReservationDetailsActivity.class);
        // isUpdate is false for a new booking; the change flow below expects true.
        assertFalse(details.isUpdate);
        TestApp.waitUntil("slots", () -> details.group4Keys != null && details.group4Keys.size() == 3);
        assertTrue(TestApp.texts(details.getWindow().getDecorView()).contains("Shop 1, 10 Queen's Road Central"));
        // The full date at index 2 is offered in the menu but disabled.
        assertFalse("a full date cannot be chosen", choose(details, details.group2Row1Layout, 2, false).isEnabled());

        // the mandatory item left empty: the missing-data alert, no confirmation screen
        pickSlotAndItems(details, 0);
        ((EditText) details.group3Layout.getChildAt(0).findViewById(R.id.fragment_service_reservation_details_items_edittext)).setText("");
        // With the mandatory item empty, the footer click starts no activity, which the null check
        // below confirms.
        details.footerRightLayout.performClick();
        TestApp.idle(300);
        assertNull(TestApp.nextStarted());

        ((EditText) details.group3Layout.getChildAt(0).findViewById(R.id.fragment_service_reservation_details_items_edittext)).setText("Chan Tai Man");
        // The map is checked on the details screen before submitting, and again on the
        // confirmation screen.
        assertMapOpens(details);
        details.footerRightLayout.performClick();
        // The path ends in /submit, so one refused submit comes before the accepted one.
        ReservationDetailsConfirmActivity confirm = acceptAndSubmit("/appointment/submit");
        Backend.Request sent = Backend.lastRequest("/appointment/submit");
        assertEquals("NEWSIM", sent.str("requestItemCode"));
        assertEquals("Shop 1, 10 Queen's Road Central", sent.str("addr"));
        // Date and time come from the first date picked above; fieldCode0 and fieldValue0 hold the
        // text item, and fieldValue1 the ticked one.
        assertEquals("2027-01-10", sent.str("date"));
        assertEquals("10:00-11:00", sent.str("time"));
        assertEquals("NAME", sent.str("fieldCode0"));
        assertEquals("Chan Tai Man", sent.str("fieldValue0"));
        assertEquals("Y", sent.str("fieldValue1"));
        assertEquals("Your booking is confirmed. Please arrive on time.", confirm.remark3Text.getText().toString());
        // The stored booking points at slot S1, the slot just booked.
        assertEquals("S1", bookings(TestApp.POSTPAID).get(0).getAsJsonObject().get("slot").getAsString());
        assertMapOpens(confirm);
    }

    @Test
    public void confirmationListsTheMandatoryItemOfAServiceWithoutOtherItems() {
        // The service's itemDetail is emptied before the list opens, so only the mandatory item is
        // left.
        Store.area("service_other").getAsJsonObject("reservation").getAsJsonObject("service").add("itemDetail", new JsonArray());
        BaseBlankFragmentActivity host = openList(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        host.findViewById(R.id.service_reservation_table1).performClick();
        ReservationDetailsActivity details = TestApp.follow(ReservationDetailsActivity.class);
        TestApp.waitUntil("slots", () -> details.group4Keys != null && details.group4Keys.size() == 3);
        choose(details, details.group2Row1Layout, 0, true);
        // Only the text item row is expected, with no tick rows.
        TestApp.waitUntil("item row", () -> details.group3Layout.getChildCount() == 1);
        ((EditText) details.group3Layout.getChildAt(0).findViewById(R.id.fragment_service_reservation_details_items_edittext)).setText("Chan Tai Man");
        details.footerRightLayout.performClick();
        ReservationDetailsConfirmActivity confirm = TestApp.follow(ReservationDetailsConfirmActivity.class);
        TestApp.idle(300);
        assertEquals(View.VISIBLE, confirm.title3Layout.getVisibility());
        // The confirmation shows the mandatory item as label, dash, value, between newlines.
        assertEquals("\nName of the visitor - Chan Tai Man\n", confirm.title3ValueText.getText().toString());
    }

    /** The screen's map button opens ShopLocationsMapActivity2 on the chosen outlet (cache entry 0). */
    private static Intent assertMapOpens(Activity screen) {
        // The shared cache is cleared first, so entry 0 read after the click was put there by this
        // click.
        ShopLocationCache.getInstance().clear();
        screen.findViewById(R.id.service_reservation_details_title_t1_map).performClick();
        Intent map = TestApp.nextStarted();
        assertEquals(ShopLocationsMapActivity2.class.getName(), map.getComponent().getClassName());
        // list_position 0 points at the single cached shop.
        assertEquals("0", map.getStringExtra("list_position"));
        assertEquals("7220", map.getStringExtra("pageID"));
        ShopLocation shop = ShopLocationCache.getInstance().getShopLocations().get(0);
        // The position is a latitude,longitude string; the map screen's marker latitude is
        // compared with it later.
        assertEquals("22.2816,114.1585", shop.position);
        assertTrue(shop.address.contains("Queen's Road Central"));
        return map;
    }

    @Test
    public void atQuotaListShowsBookingWhichOpensOnTheMapAndCancels() {
        BaseBlankFragmentActivity host = openList(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        // This account has no quota left, so the new-booking row is hidden.
        assertEquals("no quota left: no new booking", View.GONE, host.findViewById(R.id.service_reservation_table1_rel).getVisibility());
        TestApp.waitUntil("booking row", () -> host.findViewById(R.id.fragment_service_reservation_details_records_list_item_content) != null);
        View row = host.findViewById(R.id.fragment_service_reservation_details_records_list_item_content);
        String shown = TestApp.texts(host.findViewById(R.id.service_reservation_table2));
        assertTrue(shown, shown.contains("Queen's Road Central") && shown.contains("2027-01-11"));
        row.performClick();
        ReservationDetailsRecordsDetailsActivity record = TestApp.follow(ReservationDetailsRecordsDetailsActivity.class);
        assertEquals("4001", record.reservation.getOrderId());

        // The intent from assertMapOpens is reused to start the map screen for real.
        ShopLocationsMapActivity2 mapScreen = Robolectric.buildActivity(ShopLocationsMapActivity2.class, assertMapOpens(record)).setup().get();
        TestApp.idle(300);
        // googleMap is a private field, so it is read by reflection to reach the markers.
        com.google.android.gms.maps.GoogleMap googleMap = (com.google.android.gms.maps.GoogleMap)
                org.robolectric.util.ReflectionHelpers.getField(mapScreen, "googleMap");
        // The marker latitude must match the cached shop to within 1e-6.
        assertEquals(22.2816, googleMap.getMarkers().get(0).getPosition().latitude, 1e-6);

        record.findViewById(R.id.service_reservation_details_confirm_btn_cancel).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Waits until the request has been seen and the store holds no booking for the account.
        TestApp.waitUntil("cancel", () -> Backend.lastRequest("/appointment/update") != null && bookings(TestApp.PREPAID).size() == 0);
        Backend.Request sent = Backend.lastRequest("/appointment/update");
        assertEquals("cancel", sent.str("action"));
        assertEquals("4001", sent.str("orderId"));
    }

    @Test
    public void changeBookingToAnotherDate() {
        BaseBlankFragmentActivity host = openList(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        TestApp.waitUntil("booking row", () -> host.findViewById(R.id.fragment_service_reservation_details_records_list_item_content) != null);
        host.findViewById(R.id.fragment_service_reservation_details_records_list_item_content).performClick();
        ReservationDetailsRecordsDetailsActivity record = TestApp.follow(ReservationDetailsRecordsDetailsActivity.class);
        record.findViewById(R.id.service_reservation_details_confirm_btn_change).performClick();
        ReservationDetailsActivity details = TestApp.follow(ReservationDetailsActivity.class);
        assertTrue(details.isUpdate);
        // Date index 0 is picked as the new date.
        pickSlotAndItems(details, 0);
        details.footerRightLayout.performClick();
        // The update path skips the forced refusal in acceptAndSubmit.
        acceptAndSubmit("/appointment/update");
        Backend.Request sent = Backend.lastRequest("/appointment/update");
        assertEquals("update", sent.str("action"));
        assertEquals("4001", sent.str("orderId"));
        // dateOld carries the booking's earlier date, the one shown on the list, and date carries
        // the new one.
        assertEquals("2027-01-11", sent.str("dateOld"));
        assertEquals("2027-01-10", sent.str("date"));
        // The stored booking now points at S1, the newly chosen slot.
        assertEquals("S1", bookings(TestApp.PREPAID).get(0).getAsJsonObject().get("slot").getAsString());
    }
}
