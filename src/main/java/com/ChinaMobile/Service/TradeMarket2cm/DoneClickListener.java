/*
 * Handles the Done click on the buy-suggestion screen. It reads the activity's transRef, price and
 * volume and passes them to TradeCancelManager's shared instance through requestCancel, then
 * closes the screen with a back press.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final TradeDataBuySuggestActivity activity;

    DoneClickListener(
            TradeDataBuySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String transRef = this.activity.transRef;
        // price and volume must both be non-null, because toString is called on them directly.
        String price = this.activity.price.toString();
        String volume = this.activity.volume.toString();

        TradeCancelManager.getInstance().requestCancel(transRef, price, volume);

        this.activity.onBackPressed();
    }
}
