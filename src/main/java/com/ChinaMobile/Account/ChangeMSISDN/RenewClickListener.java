/*
 * Handles renew. While renewCount is below maxCount, it asks for confirmation through
 * RenewConfirmDialogListener. Otherwise it shows the server's max alert text with no listeners.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

import com.ChinaMobile.R;

class RenewClickListener implements View.OnClickListener {
    final ChangeMSISDNActivity activity;

    RenewClickListener(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // For example, renewCount 5 with maxCount 5 shows the limit alert. Both start at 0, so
        // before any reply the limit alert appears, with an empty text.
        if (this.activity.renewCount < this.activity.maxCount) {
            this.activity.showAlertResWithListeners(R.string.system_alert, R.string.change_msisdn_btn_renew_alert, true, true, new RenewConfirmDialogListener(this.activity), null);
        } else {
            this.activity.showAlertTextWithListeners(R.string.system_alert, this.activity.maxAlertText, true, false, null, null);
        }
    }
}
