/*
 * Shows the fragment's alert with the IDD remark title and message. It is tied to the underlined
 * terms text that the fragment adds for the IDD variant.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.view.View;

import com.ChinaMobile.R;

class RemarkAlertClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    RemarkAlertClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        String alertTitle = fragment.getResources().getString(
                R.string.instantContact_call_idd_remark_alert_title);
        String alertMessage = fragment.getResources().getString(
                R.string.instantContact_call_idd_remark_alert_msg);
        fragment.showDialog(alertTitle, alertMessage, true, false);
    }
}
