/*
 * Handles next on the confirm screen by showing a confirmation alert first. The
 * ConfirmDialogListener given to that alert is what goes on to load.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

import com.ChinaMobile.R;

class ConfirmClickListener implements View.OnClickListener {
    final ChangeMSISDNConfirmActivity activity;

    ConfirmClickListener(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAlertResWithCancel(R.string.system_alert, R.string.change_msisdn_confirm, true, true, new ConfirmDialogListener(this), null, null);
    }
}
