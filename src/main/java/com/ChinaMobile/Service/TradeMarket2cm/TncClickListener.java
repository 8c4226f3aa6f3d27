/*
 * Click handler that asks for terms confirmation in an alert. Only the positive button, through
 * TncConfirmDialogListener2, goes on to submit; no second listener is given.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class TncClickListener implements View.OnClickListener {
    final TradeDataSellConfirmActivity activity;

    TncClickListener(TradeDataSellConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAlertResWithListeners(
            R.string.system_alert,
            R.string.service_trade_data_tnc_confirm_message,
            true,
            true,
            new TncConfirmDialogListener2(this.activity),
            null
        );
    }
}
