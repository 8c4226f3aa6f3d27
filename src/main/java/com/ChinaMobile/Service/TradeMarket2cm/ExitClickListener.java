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
        // price and volume must be non-null because toString is called on both. The cancel request
        // is sent before leaving the page.
        String str1 = this.activity.transRef;
        String str2 = this.activity.price.toString();
        String str3 = this.activity.volume.toString();
        TradeCancelManager.getInstance().requestCancel(str1, str2, str3);

        this.activity.onBackPressed();
    }
}
