/*
 * Back listener for the finish screen's header. It calls onBackPressed so that the click gets the
 * same exit animation as the back key.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

class FinishBackClickListener implements View.OnClickListener {
    final ChangeMSISDNFinishActivity activity;

    FinishBackClickListener(ChangeMSISDNFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
