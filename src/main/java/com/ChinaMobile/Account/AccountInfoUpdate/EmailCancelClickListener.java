/*
 * Cancel control listener for the prepaid email editor; it leaves through the activity's back
 * handling, just as the back control does.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class EmailCancelClickListener implements View.OnClickListener {
    final EditContactEmailPrepaidActivity activity;

    EmailCancelClickListener(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
