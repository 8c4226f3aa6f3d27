/*
 * Click handler that keeps a reference to the sell activity but does nothing when clicked.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TradeDataSellActivity activity;

    NoOpClickListener(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
