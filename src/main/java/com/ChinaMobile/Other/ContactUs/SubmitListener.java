/*
 * Sends the feedback email only when validateInput passes; on failure validateInput has already
 * shown the alert, so nothing else happens here.
 */
package com.ChinaMobile.Other.ContactUs;

import android.view.View;

class SubmitListener implements View.OnClickListener {
    final ContactUsDetailsActivity activity;
    
    SubmitListener(ContactUsDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (activity.validateInput()) {
            activity.sendFeedbackEmail();
        }
    }
}
