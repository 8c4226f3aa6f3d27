/*
 * Reverses the disable runnables: the right footer button becomes clickable again and its dim
 * overlay is removed from the layout.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class EnableAndHideProgressRunnable implements Runnable {

    final TradeData2cmTnCActivity activity;

    EnableAndHideProgressRunnable(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.footerRightButton.setEnabled(true);
        activity.footerRightDim.setVisibility(View.GONE);
    }
}
