/*
 * Dialog click handler for the submit confirmation. It checks connectivity, then either starts the
 * confirm screen's delayed load or shows no_internet without loading. It reaches the activity
 * through the click listener that created it.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.content.DialogInterface;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ConfirmClickListener owner;

    ConfirmDialogListener(ConfirmClickListener confirmClickListener) {
        this.owner = confirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (HttpUtil.isNetworkAvailable()) {
            this.owner.activity.loadDataDelayed();
        } else {
            this.owner.activity.showErrorMessage("no_internet");
        }
    }
}
