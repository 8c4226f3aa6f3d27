/*
 * Closes the details activity when a button on the post-submit alert is pressed, whichever button
 * it was, by calling its onBackPressed.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PromoMsgSettingDetailsActivity activity;

    public ConfirmClickListener(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
