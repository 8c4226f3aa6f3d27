/*
 * Toggles the first tick box on the terms screen, using the dataLoaded flag as its checked state.
 * Each tap flips the flag, swaps the blank and ticked images and calls refreshUi.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class TickBoxClickListener implements View.OnClickListener {

    final TradeData2cmTnCActivity activity;

    TickBoxClickListener(TradeData2cmTnCActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        if (activity.dataLoaded) {
            activity.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity.dataLoaded = false;
            activity.refreshUi();
        } else {
            activity.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
            activity.dataLoaded = true;
            activity.refreshUi();
        }
    }
}
