/*
 * Handles the Exit click with the same steps as the Done button. It passes the activity's
 * transRef, price and volume to requestCancel on the shared TradeCancelManager, then leaves
 * through the activity's back handling.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final TradeDataBuySuggestActivity activity;

    ExitClickListener(
            TradeDataBuySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String transRef = this.activity.transRef;
        String price = this.activity.price.toString();
        String volume = this.activity.volume.toString();
        TradeCancelManager.getInstance().requestCancel(transRef, price, volume);

        this.activity.onBackPressed();
    }
}
