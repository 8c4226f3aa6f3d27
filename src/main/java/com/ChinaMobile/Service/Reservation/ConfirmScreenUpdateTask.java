/*
 * Runnable that redraws the reservation confirmation screen from the activity's fields. loadState
 * 0 hides the success layout and action buttons, shows the original reservation's address and
 * extra texts for an update, and fills the terms and tick-box views from a terms JSON when one is
 * present. loadState 1 shows the success layout and the remark and hides the footer and all terms
 * views. In either state it then writes the current reservation's address, its extra texts and a
 * summary of the entered item values into the title views.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills the confirmation screen according to its load state. */
class ConfirmScreenUpdateTask implements Runnable {
    final ReservationDetailsConfirmActivity activity;

    ConfirmScreenUpdateTask(ReservationDetailsConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any loadState other than 0 or 1 skips both branches, and only the reservation summary
        // further down is refreshed.
        switch (activity.loadState) {
            case 0:
                activity.successLayout.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
                activity.changeButton.setVisibility(View.GONE);
                activity.cancelButton.setVisibility(View.GONE);
                activity.remark3Text.setVisibility(View.GONE);
                // The original block needs both an update and a non-null originalReservation;
                // otherwise originalLayout keeps whatever visibility it already had.
                if (activity.isUpdate && activity.originalReservation != null) {
                    activity.originalLayout.setVisibility(View.VISIBLE);
                    String text = "";
                    // Language 1 takes the Sc address, 2 the Tc address and any other value the En
                    // address; the title text further down uses the same mapping.
                    switch(LanguageManager.getCurrentLanguage()){
                        case 1:
                            text = text + activity.originalReservation.getAddressSc();
                            break;
                        case 2:
                            text = text + activity.originalReservation.getAddressTc();
                            break;
                        default:
                            text = text + activity.originalReservation.getAddressEn();
                            break;
                    }
                    // Example: address "A" with extra texts "B" and "C" gives "A\n\nB C"; a null
                    // value is written as "null" by the string concatenation.
                    text = text + "\n\n" + activity.originalReservation.getExtraText2() + " " + activity.originalReservation.getExtraText4();
                    activity.originalTitleText.setText(text);
                }
                if (activity.termsText != null) {
                    try {
                        // Malformed JSON throws JSONException, caught below, before any view is
                        // touched, so the terms views, submitting and smsEnabled all keep their
                        // old state.
                        JSONObject terms = new JSONObject(activity.termsText);
                        String title = "";
                        String body = "";
                        String clickbox = "";
                        switch(LanguageManager.getCurrentLanguage()){
                            case 1:
                                // optString gives an empty string for a missing key, so an absent
                                // language key shows blank text; each literal backslash-n pair
                                // becomes a real line break.
                                title = terms.optString("titleSC").replace("\\n", "\n");
                                body = terms.optString("bodySC").replace("\\n", "\n");
                                clickbox = terms.optString("confirmSC").replace("\\n", "\n");
                                break;
                            case 2:
                                title = terms.optString("titleTC").replace("\\n", "\n");
                                body = terms.optString("bodyTC").replace("\\n", "\n");
                                clickbox = terms.optString("confirmTC").replace("\\n", "\n");
                                break;
                            default:
                                title = terms.optString("titleEN").replace("\\n", "\n");
                                body = terms.optString("bodyEN").replace("\\n", "\n");
                                clickbox = terms.optString("confirmEN").replace("\\n", "\n");
                                break;
                        }
                        // The title, body and tick-box caption appear together, and the terms and
                        // SMS tick-box layouts are shown only after a successful parse.
                        activity.tncText1.setText(title);
                        activity.tncText1.setVisibility(View.VISIBLE);
                        activity.tncText2.setText(body);
                        activity.tncText2.setVisibility(View.VISIBLE);
                        activity.tncClickboxTitle.setText(clickbox);
                        activity.tncClickboxLayout.setVisibility(View.VISIBLE);
                        activity.smsClickboxLayout.setVisibility(View.VISIBLE);
                        // Both flags are reset only here, so with no termsText or with bad JSON
                        // they are left untouched.
                        activity.submitting = false;
                        activity.smsEnabled = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // For an update the first remark switches to its change wording; a new reservation
                // keeps the text from the layout.
                if(activity.isUpdate==true){
                    activity.remark1Text.setText(activity.getResources().getString(R.string.service_reservation_details_confirm_remark1_change));
                }

                activity.successLayout.setVisibility(View.VISIBLE);
                // The success state hides the original block, the action buttons, the footer and
                // every terms view, and shows remarkText in the third remark line, which state 0
                // hides.
                activity.originalLayout.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
                activity.changeButton.setVisibility(View.GONE);
                activity.cancelButton.setVisibility(View.GONE);
                activity.remark3Text.setText(activity.remarkText);
                activity.remark3Text.setVisibility(View.VISIBLE);
                activity.footerLayout.setVisibility(View.GONE);
                activity.tncText1.setVisibility(View.GONE);
                activity.tncText2.setVisibility(View.GONE);
                activity.tncClickboxLayout.setVisibility(View.GONE);
                activity.smsClickboxLayout.setVisibility(View.GONE);
                break;
        }
        // The summary runs in either state whenever a reservation is present; without one, the
        // titles and section 3 are left as they are.
        if (activity.reservation != null) {
            switch(LanguageManager.getCurrentLanguage()){
                case 1:
                    activity.title1Text.setText(activity.reservation.getAddressSc());
                    break;
                case 2:
                    activity.title1Text.setText(activity.reservation.getAddressTc());
                    break;
                default:
                    activity.title1Text.setText(activity.reservation.getAddressEn());
                    break;
            }

            activity.title2Text.setText(activity.reservation.getExtraText2() + " " + activity.reservation.getExtraText4());
            String temp = "";
            // Values are matched to items by index, so mandatoryFieldValues needs at least as many
            // entries as getMandatoryItemDetails; a shorter list throws IndexOutOfBoundsException,
            // and nothing here catches it.
            if (activity.reservation.getMandatoryItemDetails() != null && activity.reservation.getMandatoryItemDetails().size() > 0 && activity.mandatoryFieldValues != null) {
                for (int i = 0; i < activity.reservation.getMandatoryItemDetails().size(); i++) {
                    ReservationItemDetailsObject item = activity.reservation.getMandatoryItemDetails().get(i);
                    // TEXT and CHECKBOX_TEXT items are listed as "name - value" when the value is
                    // non-empty, a CHECKBOX item is listed by name alone when its value is "Y",
                    // and any other type adds nothing.
                    if (!item.getType().equals("TEXT") && !item.getType().equals("CHECKBOX_TEXT")) {
                        if (item.getType().equals("CHECKBOX") && activity.mandatoryFieldValues.get(i).equals("Y")) {
                            // Languages 1 and 2 both use the Tc item name, whereas the address has
                            // a separate Sc getter.
                            switch(LanguageManager.getCurrentLanguage()){
                                case 1:
                                case 2:
                                    temp = temp + "\n" + item.getNameTc();
                                    break;
                                default:
                                    temp = temp + "\n" + item.getNameEn();
                                    break;
                            }
                        }
                    } else if (activity.mandatoryFieldValues.get(i) != null && !activity.mandatoryFieldValues.get(i).equals("")) {
                        switch(LanguageManager.getCurrentLanguage()){
                            case 1:
                            case 2:
                                // Example: a TEXT item named "Floor" with the value "3" appends
                                // "\nFloor - 3" to temp.
                                temp = temp + "\n" + item.getNameTc() + " - " + activity.mandatoryFieldValues.get(i);
                                break;
                            default:
                                temp = temp + "\n" + item.getNameEn() + " - " + activity.mandatoryFieldValues.get(i);
                                break;
                        }
                    }
                }
            }
            // With no other item details, section 3 shows only the mandatory lines, or is hidden
            // when none were collected.
            if (activity.reservation.getItemDetails() == null || activity.reservation.getItemDetails().size() <= 0 || activity.fieldValues == null) {
                if (temp.equals("")) {
                    activity.title3Label.setVisibility(View.GONE);
                    activity.title3Layout.setVisibility(View.GONE);
                } else {
                    // Each entry starts with its own newline and one more is added at the end, so
                    // two entries A and B show as "\nA\nB\n".
                    activity.title3ValueText.setText("" + temp + "\n");
                }
            } else {
                // Optional items append to the same temp after the mandatory lines, using the same
                // type rules and matching each item to fieldValues by index.
                for (int i = 0; i < activity.reservation.getItemDetails().size(); i++) {
                    ReservationItemDetailsObject item = activity.reservation.getItemDetails().get(i);
                    if (!item.getType().equals("TEXT") && !item.getType().equals("CHECKBOX_TEXT")) {
                        if (item.getType().equals("CHECKBOX") && activity.fieldValues.get(i).equals("Y")) {
                            switch(LanguageManager.getCurrentLanguage()){
                                case 1:
                                case 2:
                                    temp = temp + "\n" + item.getNameTc();
                                    break;
                                default:
                                    temp = temp + "\n" + item.getNameEn();
                                    break;
                            }
                        }
                    } else if (activity.fieldValues.get(i) != null && !activity.fieldValues.get(i).equals("")) {
                        switch(LanguageManager.getCurrentLanguage()){
                            case 1:
                            case 2:
                                temp = temp + "\n" + item.getNameTc() + " - " + activity.fieldValues.get(i);
                                break;
                            default:
                                temp = temp + "\n" + item.getNameEn() + " - " + activity.fieldValues.get(i);
                                break;
                        }
                    }
                }
                // Section 3 is hidden only when neither list produced a line, and this task never
                // makes it visible again.
                if (temp.equals("")) {
                    activity.title3Label.setVisibility(View.GONE);
                    activity.title3Layout.setVisibility(View.GONE);
                } else {
                    activity.title3ValueText.setText("" + temp + "\n");
                }
            }
        }
    }
}
