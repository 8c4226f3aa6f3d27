/*
 * Back button handler on the main refill screen that hands off to the activity's own back
 * handling, so both paths behave alike.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class RefillBackClickListener implements View.OnClickListener {
    final PrepaidCardRefillActivity activity;
    RefillBackClickListener(PrepaidCardRefillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
