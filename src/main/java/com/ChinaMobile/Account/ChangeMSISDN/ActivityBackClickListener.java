/*
 * Click listener for the change screen's back button. It routes the click through onBackPressed so
 * that the slide-out exit plays as well.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final ChangeMSISDNActivity activity;

    ActivityBackClickListener(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
