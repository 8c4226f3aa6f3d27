/*
 * Back control listener for the prepaid contact email editor that passes the tap to the activity's
 * back handling.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class EmailBackClickListener implements View.OnClickListener {
    final EditContactEmailPrepaidActivity activity;

    EmailBackClickListener(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
