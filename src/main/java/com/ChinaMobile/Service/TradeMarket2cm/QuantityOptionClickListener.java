/*
 * Click handler for the volume options on the sell screen: it resets every option's background,
 * highlights the clicked one, and recomputes the total it shows.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;
import android.widget.LinearLayout;

import com.ChinaMobile.R;

class QuantityOptionClickListener implements View.OnClickListener {
    final TradeDataSellActivity activity;

    QuantityOptionClickListener(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < this.activity.volumeLayouts.size(); i++) {
            this.activity.volumeLayouts.get(i).setBackgroundResource(R.drawable.bg_text_vas2);
        }
        view.setBackgroundResource(R.drawable.bg_text_vas);
        // The tag holds a zero-based index, so tag 0 selects volume 1 and tag 2 selects volume 3.
        this.activity.selectedVolume = Integer.parseInt(view.getTag().toString()) + 1;
        // The total is selectedVolume times whatever getSelectedVolume returns; for example, 3
        // times 20 shows 60 after the total label.
        int value = this.activity.selectedVolume * this.activity.getSelectedVolume();
        this.activity.totalPriceText.setText(
            this.activity.getResources().getString(R.string.service_trade_data_sell_price_total) + String.valueOf(value)
        );
        this.activity.updateSubmitState();
    }
}
