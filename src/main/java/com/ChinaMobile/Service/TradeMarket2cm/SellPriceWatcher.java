/*
 * Text watcher on the sell price field that recomputes the total from selectedVolume and
 * getSelectedVolume after each edit, then refreshes the submit state; the other two callbacks do
 * nothing.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.text.Editable;
import android.text.TextWatcher;

import com.ChinaMobile.R;

class SellPriceWatcher implements TextWatcher {
    final TradeDataSellActivity activity;

    SellPriceWatcher(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int value = this.activity.selectedVolume * this.activity.getSelectedVolume();
        // The total is only written when its view is set, but the submit state is refreshed either
        // way.
        if (this.activity.totalPriceText != null) {
            this.activity.totalPriceText.setText(
                this.activity.getResources().getString(R.string.service_trade_data_sell_price_total) + String.valueOf(value)
            );
        }
        this.activity.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
