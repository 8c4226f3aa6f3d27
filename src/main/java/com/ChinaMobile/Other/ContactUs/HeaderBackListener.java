/*
 * Closes ContactUsDetailsActivity through its onBackPressed when the header back arrow is tapped,
 * reusing that method's slide-out animation.
 */
package com.ChinaMobile.Other.ContactUs;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {
    final ContactUsDetailsActivity activity;
    
    HeaderBackListener(ContactUsDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
