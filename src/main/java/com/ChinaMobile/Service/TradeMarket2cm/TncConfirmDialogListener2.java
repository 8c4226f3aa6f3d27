/*
 * Dialog handler for the terms confirmation: on the positive button it dismisses the dialog, then
 * starts the confirmation activity's delayed load or shows no_internet when offline.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class TncConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final TradeDataSellConfirmActivity activity;

    public TncConfirmDialogListener2(TradeDataSellConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The dialog is dismissed before the network check, so it is closed whichever way the
            // check goes.
            dialog.dismiss();
            if (HttpUtil.isNetworkAvailable()) {
                this.activity.loadDataDelayed();
            } else {
                this.activity.showErrorMessage("no_internet");
            }
        }
    }
}
