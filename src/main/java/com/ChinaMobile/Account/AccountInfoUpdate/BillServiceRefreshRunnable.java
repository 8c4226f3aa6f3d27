/*
 * Refreshes the bill service editor: it redraws the switch from the current status, then copies
 * get_email into the email field when that field is bound.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

class BillServiceRefreshRunnable implements Runnable {
    final EditBillServicePostpaidActivity activity;

    BillServiceRefreshRunnable(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void run() {
        this.activity.updateSwitchState();
        if (this.activity.eMailAddEditText != null) {
            this.activity.eMailAddEditText.setText(this.activity.get_email);
        }
    }
}
