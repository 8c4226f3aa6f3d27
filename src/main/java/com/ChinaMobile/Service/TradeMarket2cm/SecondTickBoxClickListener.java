/*
 * Toggles the second tick box on the terms screen. Each tap flips agreed, swaps the box between
 * the blank and ticked images, then calls refreshUi so the screen redraws from the new flag.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class SecondTickBoxClickListener implements View.OnClickListener {
    final TradeData2cmTnCActivity activity;

    SecondTickBoxClickListener(TradeData2cmTnCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.agreed) {
            activity.nonProClickBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity.agreed = false;
            activity.refreshUi();
        } else {
            activity.nonProClickBox.setBackgroundResource(R.drawable.tickbox_apply);
            activity.agreed = true;
            activity.refreshUi();
        }
    }
}
