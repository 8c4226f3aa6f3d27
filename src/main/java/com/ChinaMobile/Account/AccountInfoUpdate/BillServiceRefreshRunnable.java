package com.ChinaMobile.Account.AccountInfoUpdate;

class BillServiceRefreshRunnable implements Runnable {
    final EditBillServicePostpaidActivity activity;

    BillServiceRefreshRunnable(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void run() {
        // The switch state is refreshed even when the email field is unbound; only the text update
        // is null-checked.
        this.activity.updateSwitchState();
        if (this.activity.emailInput != null) {
            this.activity.emailInput.setText(this.activity.emailAddress);
        }
    }
}
