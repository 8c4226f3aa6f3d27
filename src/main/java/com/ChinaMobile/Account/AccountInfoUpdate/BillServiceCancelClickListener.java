/*
 * Cancel control listener for the bill service editor; it leaves through the activity's back
 * handling and sets no result code.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class BillServiceCancelClickListener implements View.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    BillServiceCancelClickListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
