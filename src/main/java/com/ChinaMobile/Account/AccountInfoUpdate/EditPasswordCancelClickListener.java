/*
 * Cancel control listener for the password editor; it leaves through the same back handling as the
 * back control.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class EditPasswordCancelClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordCancelClickListener(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
