/*
 * Lowers one digit of the buy amount picker, chosen by which down button was tapped, then clamps
 * to the lower bound and refreshes the buttons and texts.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    DecrementClickListener(TradeDataBuyActivity tradeDataBuyActivity) {
        activity = tradeDataBuyActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.rel3DownBtn) {
            // Guarded above zero: hundredsDigit 3 becomes abs(2) % 1000 = 2, and at 0 the tap
            // changes nothing.
            if (activity.hundredsDigit > 0) {
                activity.hundredsDigit = (Math.abs(activity.hundredsDigit - 1)) % 1000;
            }
        } else if (view == activity.rel2DownBtn) {
            if (activity.tensDigit > 0) {
                activity.tensDigit = (Math.abs(activity.tensDigit - 1)) % 100;
            }
        } else if (view == activity.rel1DownBtn) {
            if (activity.onesDigit > 0) {
                activity.onesDigit = (Math.abs(activity.onesDigit - 1)) % 10;
            }
        } else if (view == activity.rel0DownBtn) {
            // Down only moves tenths from 5 to 0; any other value is left as it is.
            if (activity.tenthsDigit == 5) {
                activity.tenthsDigit = 0;
            }
        }
        // Clamping runs after every tap, even when no digit changed.
        activity.clampToLower();
        activity.updateButtons();
        activity.refreshDigitTexts();
    }
}
