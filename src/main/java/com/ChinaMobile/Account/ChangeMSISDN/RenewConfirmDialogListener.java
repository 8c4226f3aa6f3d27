/*
 * Confirms a renew. It rechecks the limit at click time, then, if online, counts the renew and
 * starts a delayed load.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.content.DialogInterface;

import com.ChinaMobile.v2.utility.http.HttpUtil;

public class RenewConfirmDialogListener implements DialogInterface.OnClickListener {
    final ChangeMSISDNActivity activity;

    public RenewConfirmDialogListener(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // At or above maxCount, the click does nothing, not even an alert.
        if (this.activity.renewCount < this.activity.maxCount) {
            if (HttpUtil.isNetworkAvailable()) {
                // The count is raised before the load starts, whatever the load's outcome.
                this.activity.renewCount++;
                this.activity.loadDataDelayed();
                return;
            }
            this.activity.showErrorMessage("no_internet");
        }
    }
}
