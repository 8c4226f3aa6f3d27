/*
 * Asks the user to confirm the terms in an alert with the system title and the terms confirmation
 * message. The button listener is TncConfirmDialogListener, and null is passed in the other
 * listener slot.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class SubmitClickListener implements View.OnClickListener {
    final TradeDataBuySuggestActivity activity;

    SubmitClickListener(
            TradeDataBuySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAlertResWithListeners(
                R.string.system_alert,
                R.string.service_trade_data_tnc_confirm_message,
                true,
                true,
                new TncConfirmDialogListener(activity),
                null);

    }
}
