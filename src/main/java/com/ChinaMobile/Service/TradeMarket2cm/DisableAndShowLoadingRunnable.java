/*
 * Disables the terms activity's right footer button and shows the dim layer over it; the Enable
 * runnables undo both steps.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class DisableAndShowLoadingRunnable implements Runnable {

    final TradeData2cmTnCActivity activity;

    DisableAndShowLoadingRunnable(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.footerRightButton.setEnabled(false);
        activity.footerRightDim.setVisibility(View.VISIBLE);
    }
}
