/*
 * Handles the sell button on the market page, and acts only when the page marks the user as a
 * seller. While terms must still be shown, it opens the terms activity in sell mode with the
 * purchase bounds and half flag, and logs that page. Otherwise it opens the sell activity
 * directly.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SellClickListener implements View.OnClickListener {
    final TradeMarketPage fragment;

    SellClickListener(TradeMarketPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isSeller.equals(true)) {
            if (!fragment.shouldShowTnc.equals(false)) {
                Intent intent = new Intent(MyApplication.getAppContext(), TradeData2cmTnCActivity.class);
                intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3601));
                intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3601));
                // Sell mode for the terms activity; in TradeDataManager.handleResponse a false
                // isBuy leads to the sell screen.
                intent.putExtra("isBuy", false);
                intent.putExtra("intervalLower", fragment.purchaseLowerBound);
                intent.putExtra("intervalUpper", fragment.purchaseUpperBound);
                intent.putExtra("isHalf", fragment.purchaseInterval == 0.5d);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3601));
                fragment.startActivity(intent);
                return;
            }
            // Terms are already cleared: the sell screen gets only a title and page id, with no
            // bounds and no page log.
            Intent intent = new Intent(MyApplication.getAppContext(), TradeDataSellActivity.class);
            intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3620));
            intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3620));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        }
    }
}
