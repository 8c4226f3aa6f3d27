/*
 * Opens the buy activity's context menu for the tapped view, registering the view first so the
 * activity supplies its menu.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    ContextMenuClickListener(TradeDataBuyActivity tradeDataBuyActivity) {
        activity = tradeDataBuyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
    }
}
