/*
 * Makes the summary screen's header back button behave like the system back key, including its
 * slide-out animation.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

class BackButtonListener implements View.OnClickListener{
    final AssociateBillSummaryActivity activity;
    BackButtonListener(AssociateBillSummaryActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
