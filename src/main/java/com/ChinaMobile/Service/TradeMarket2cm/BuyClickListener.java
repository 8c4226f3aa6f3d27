/*
 * Handles the buy button on the market page, and does nothing unless the page marks the user as a
 * buyer. While terms must still be shown, it opens the terms activity in buy mode and logs that
 * page view. Otherwise it goes straight to the buy activity. Both intents carry the purchase
 * bounds and whether the interval is one half.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class BuyClickListener implements View.OnClickListener {
    final TradeMarketPage fragment;

    BuyClickListener(TradeMarketPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isBuyer.equals(true)) {
            // The terms page comes first unless shouldShowTnc is false.
            if (!fragment.shouldShowTnc.equals(false)) {
                Intent intent = new Intent(MyApplication.getAppContext(), TradeData2cmTnCActivity.class);
                intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3601));
                intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3601));
                intent.putExtra("isBuy", true);
                intent.putExtra("intervalLower", fragment.purchaseLowerBound);
                intent.putExtra("intervalUpper", fragment.purchaseUpperBound);
                // Exact double comparison: a step of exactly 0.5 gives true, while 1.0 or any
                // other value gives false.
                intent.putExtra("isHalf", fragment.purchaseInterval == 0.5d);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3601));
                fragment.startActivity(intent);
                return;
            }
            // Terms are already cleared, so the buy screen opens directly and no page log is
            // written.
            Intent intent = new Intent(MyApplication.getAppContext(), TradeDataBuyActivity.class);
            intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3610));
            intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3610));
            intent.putExtra("intervalLower", fragment.purchaseLowerBound);
            intent.putExtra("intervalUpper", fragment.purchaseUpperBound);
            intent.putExtra("isHalf", fragment.purchaseInterval == 0.5d);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        }
    }
}
