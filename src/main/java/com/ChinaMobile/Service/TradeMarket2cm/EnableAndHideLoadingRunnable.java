/*
 * Re-enables the terms activity's right footer button and hides its dim layer with GONE, so the
 * overlay takes no layout space.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class EnableAndHideLoadingRunnable implements Runnable {
    final TradeData2cmTnCActivity activity;

    EnableAndHideLoadingRunnable(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.footerRightButton.setEnabled(true);
        activity.footerRightDim.setVisibility(View.GONE);
    }
}
