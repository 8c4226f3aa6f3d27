/*
 * Fills the records details screen from its reservation and entered field values, and
 * refreshDetails runs it on the UI thread. It hides the success and footer views, sets the first
 * title to the address for the current language and the second to the subtitle, then builds one
 * multi-line text from the items that carry values. When no item line results, the third title and
 * its row are hidden instead of filled.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

class RecordsDetailsRunnable implements Runnable {
    final ReservationDetailsRecordsDetailsActivity activity;

    RecordsDetailsRunnable(ReservationDetailsRecordsDetailsActivity reservationDetailsRecordsDetailsActivity) {
        this.activity = reservationDetailsRecordsDetailsActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only these two views are null-checked; with a null reservation nothing beyond hiding
        // them happens.
        if (this.activity.successLayout != null) {
            this.activity.successLayout.setVisibility(View.GONE);
        }
        if (this.activity.footerLayout != null) {
            this.activity.footerLayout.setVisibility(View.GONE);
        }
        if (this.activity.reservation != null) {
            // Unlike the item names below, codes 1 and 2 pick different fields here: 1 reads
            // getAddressSc, 2 reads getAddressTc, and any other reads getAddressEn.
            switch (LanguageManager.getCurrentLanguage()) {
                case 1:
                    this.activity.title1Text.setText(this.activity.reservation.getAddressSc());
                    break;
                case 2:
                    this.activity.title1Text.setText(this.activity.reservation.getAddressTc());
                    break;
                default:
                    this.activity.title1Text.setText(this.activity.reservation.getAddressEn());
                    break;
            }
            this.activity.title2Text.setText(this.activity.reservation.getSubtitle());
            // fieldValues is read at the same index as itemDetails, so it needs at least as many
            // entries; each matched item adds a line that starts with a newline.
            if (this.activity.reservation.getItemDetails() != null && this.activity.reservation.getItemDetails().size() > 0 && this.activity.fieldValues != null) {
                String str = "";
                for (int i = 0; i < this.activity.reservation.getItemDetails().size(); i++) {
                    ReservationItemDetailsObject reservationItemDetailsObject = this.activity.reservation.getItemDetails().get(i);
                    // TEXT and CHECKBOX_TEXT add "name - value" only for a non-empty value,
                    // CHECKBOX adds just the name when its value is "Y", and other types add
                    // nothing. Example, default language, items TEXT "Qty" and CHECKBOX "SMS" with
                    // values "2" and "Y": str becomes "\nQty - 2\nSMS" and is shown with a
                    // trailing newline.
                    if (reservationItemDetailsObject.getType().equals("TEXT") || reservationItemDetailsObject.getType().equals("CHECKBOX_TEXT")) {
                        if (this.activity.fieldValues.get(i) != null && !this.activity.fieldValues.get(i).equals("")) {
                            switch (LanguageManager.getCurrentLanguage()) {
                                case 1:
                                case 2:
                                    str = str + "\n" + reservationItemDetailsObject.getNameTc() + " - " + this.activity.fieldValues.get(i);
                                    break;
                                default:
                                    str = str + "\n" + reservationItemDetailsObject.getNameEn() + " - " + this.activity.fieldValues.get(i);
                                    break;
                            }
                        }
                    } else if (reservationItemDetailsObject.getType().equals("CHECKBOX") && this.activity.fieldValues.get(i).equals("Y")) {
                        switch (LanguageManager.getCurrentLanguage()) {
                            case 1:
                            case 2:
                                str = str + "\n" + reservationItemDetailsObject.getNameTc();
                                break;
                            default:
                                str = str + "\n" + reservationItemDetailsObject.getNameEn();
                                break;
                        }
                    }
                }
                // Items exist but none produced a line, so the third title row is hidden just as
                // when there are no items.
                if (str.equals("")) {
                    this.activity.title3Text.setVisibility(View.GONE);
                    this.activity.title3Layout.setVisibility(View.GONE);
                    return;
                }
                this.activity.title3DetailText.setText(str + "\n");
                return;
            }
            // Reached when the item list is null or empty or fieldValues is null.
            this.activity.title3Text.setVisibility(View.GONE);
            this.activity.title3Layout.setVisibility(View.GONE);
        }
    }
}
