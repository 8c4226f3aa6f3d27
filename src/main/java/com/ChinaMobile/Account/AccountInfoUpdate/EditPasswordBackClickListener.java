/*
 * Back control listener for the password editor that passes the tap to the activity's back
 * handling.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class EditPasswordBackClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordBackClickListener(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
