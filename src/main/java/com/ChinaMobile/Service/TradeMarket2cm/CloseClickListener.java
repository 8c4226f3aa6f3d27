/*
 * Click handler for the close control; like the back listener, it sends the tap to the terms
 * activity's onBackPressed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TradeData2cmTnCActivity activity;

    CloseClickListener(TradeData2cmTnCActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
