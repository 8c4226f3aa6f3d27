/*
 * Closes the details activity when a dialog is cancelled by calling its onBackPressed. The
 * activity passes it to the alert it shows after a submit.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {

    final PromoMsgSettingDetailsActivity activity;

    public CancelListener(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
