package com.ChinaMobile.Account.Payment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

// Refuses the text selection action mode, so no copy or paste menu opens on the inputs
class BillPaymentActionModeCallback implements ActionMode.Callback {
    final BillPaymentActivity activity;

    BillPaymentActionModeCallback(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
