/*
 * Shows a confirmation dialog when the call row is tapped; a CallConfirmListener bound to the same
 * fragment handles the dialog's buttons.
 */
package com.ChinaMobile.Other.ContactUs;

import android.view.View;

import com.ChinaMobile.R;

class CallClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    
    CallClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showDialog(R.string.system_alert, R.string.other_contact_us_alert_msg_call, true, true, new CallConfirmListener(fragment), null);
    }
}
