/*
 * Returns from the history detail screen through the activity's normal back handling when the back
 * control is clicked.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class HistoryDetailBackClickListener implements View.OnClickListener {
    final TradeDataHistoryDetailActivity activity;

    HistoryDetailBackClickListener(
            TradeDataHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
