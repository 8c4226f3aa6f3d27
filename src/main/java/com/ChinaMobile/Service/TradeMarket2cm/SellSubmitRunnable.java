/*
 * Runnable that starts the sell activity's delayed load when the network is available, and
 * otherwise shows the no_internet error.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import com.ChinaMobile.helpers.HttpUtil;

class SellSubmitRunnable implements Runnable {
    final TradeDataSellActivity activity;

    SellSubmitRunnable(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
