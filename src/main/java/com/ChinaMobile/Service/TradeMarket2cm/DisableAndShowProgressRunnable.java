/*
 * Same two steps as the loading variant: it disables the right footer button and makes its dim
 * overlay visible until an enable runnable reverses them.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class DisableAndShowProgressRunnable implements Runnable {
    final TradeData2cmTnCActivity activity;

    DisableAndShowProgressRunnable(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.footerRightButton.setEnabled(false);
        activity.footerRightDim.setVisibility(View.VISIBLE);
    }
}
