/*
 * Click handler that asks the owning page to show its intro alert, then passes false to the page's
 * static saveShowIntroAlert.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TradeMarketPage owner;

    ActionClickListener(TradeMarketPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.showIntroAlert();
        TradeMarketPage.saveShowIntroAlert(false);
    }
}
