/*
 * Click handler that expands the usage details table by making rows 1 to 14 visible, except rows
 * 10 and 11, and then hides the tapped view.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class ShowAllItemsClickListener implements android.view.View.OnClickListener {

    final UsageEnquiryDetailsActivity activity;

    ShowAllItemsClickListener(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        boolean visible;
        // Every row number from 1 to 14 goes to setRowVisible, so each row ends up with an
        // explicit state, whatever it was before.
        for (int columnNumber = 1; columnNumber <= 14; columnNumber++) {
            switch (columnNumber) {
                default:
                    visible = true;
                    activity.setRowVisible(columnNumber, visible);
                    break;

                // rows 10 and 11 stay hidden
                case 10:
                case 11:
                    visible = false;
                    activity.setRowVisible(columnNumber, visible);
                    break;
            }
        }

        view.setVisibility(View.GONE);
    }
}
