/*
 * Pushes one market response map onto the TradeMarketPage: first the list under onSale, then the
 * whole map as market data. Any exception, such as a different type under onSale, is printed and
 * ends the update.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import java.util.ArrayList;
import java.util.HashMap;

class SaleDataUpdateRunnable implements Runnable {
    final HashMap data;
    final TradeMarketPage owner;

    SaleDataUpdateRunnable(TradeMarketPage owner, HashMap data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            ArrayList onSaleList = (ArrayList) this.data.get("onSale");
            this.owner.showOnSaleList(onSaleList);
            this.owner.showMarketData(this.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
