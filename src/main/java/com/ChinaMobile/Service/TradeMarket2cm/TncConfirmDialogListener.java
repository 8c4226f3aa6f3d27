/*
 * Handles the terms confirmation dialog, and only the positive button does anything. It dismisses
 * the dialog and stops with a no-internet message when offline. Otherwise it cancels the
 * countdown, dims and disables the right footer so it takes no further clicks, and asks the
 * activity to load data after a delay.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;
import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

public class TncConfirmDialogListener implements DialogInterface.OnClickListener {
    final TradeDataBuySuggestActivity activity;

    public TncConfirmDialogListener(
            TradeDataBuySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            if (!HttpUtil.isNetworkAvailable()) {
                activity.showErrorMessage("no_internet");
                return;
            }
            // Cancelling the timer keeps its onTick and onFinish from running after confirmation.
            // The null checks cover a timer or footer views that were never set.
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();
            }
            // Dims and disables the footer exactly as TradeBuyCountdownTimer.onFinish does when
            // time runs out.
            if (this.activity.rightFooterDim != null) {
                this.activity.rightFooterDim.setVisibility(View.VISIBLE);
            }
            if (this.activity.rightFooterLayout != null) {
                this.activity.rightFooterLayout.setEnabled(false);
            }
            // Should the network drop after the check above, the request is not sent and the
            // footer stays locked.
            if (HttpUtil.isNetworkAvailable()) {
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
