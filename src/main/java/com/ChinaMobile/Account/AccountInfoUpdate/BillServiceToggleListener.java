package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class BillServiceToggleListener implements View.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    BillServiceToggleListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        // Only rightBtn turns email ON; any other view this listener is attached to turns it
        // OFF.
        if (v == this.activity.rightBtn) {
            this.activity.status = "ON";
            this.activity.updateSwitchState();
            return;
        }
        this.activity.status = "OFF";
        this.activity.updateSwitchState();
    }
}
