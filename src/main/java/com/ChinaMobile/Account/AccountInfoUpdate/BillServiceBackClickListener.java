/*
 * Back control listener for the bill service editor; a tap goes to the activity's back handling,
 * just like the system back key.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class BillServiceBackClickListener implements View.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    BillServiceBackClickListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
