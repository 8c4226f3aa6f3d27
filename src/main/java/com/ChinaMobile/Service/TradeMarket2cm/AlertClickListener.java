/*
 * Click handler that opens a system-alert dialog showing the page's enquiryText, with the two
 * boolean flags passed as true and false.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class AlertClickListener implements View.OnClickListener {
    final TradeMarketPage fragment;

    AlertClickListener(TradeMarketPage f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialog(R.string.system_alert, fragment.enquiryText, true, false);
    }
}
