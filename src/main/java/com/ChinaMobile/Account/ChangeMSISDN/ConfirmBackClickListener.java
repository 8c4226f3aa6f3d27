/*
 * Back listener for the confirm screen, shared by its header back button and its reselect button.
 * Both call onBackPressed so that the slide-out exit plays.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final ChangeMSISDNConfirmActivity activity;

    ConfirmBackClickListener(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
