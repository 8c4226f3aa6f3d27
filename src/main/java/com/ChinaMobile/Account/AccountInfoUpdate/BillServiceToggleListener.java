package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class BillServiceToggleListener implements View.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    BillServiceToggleListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        // Only rightOption turns email ON; any other view this listener is attached to turns it
        // OFF.
        if (v == this.activity.rightOption) {
            this.activity.emailStatus = "ON";
            this.activity.updateSwitchState();
            return;
        }
        this.activity.emailStatus = "OFF";
        this.activity.updateSwitchState();
    }
}
