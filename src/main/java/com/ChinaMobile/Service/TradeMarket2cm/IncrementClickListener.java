/*
 * Raises one digit of the buy amount picker, chosen by which up button was tapped, then clamps to
 * the upper bound and refreshes the buttons and digit texts.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    IncrementClickListener(TradeDataBuyActivity tradeDataBuyActivity) {
        activity = tradeDataBuyActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.rel3UpBtn) {
            // Capped below 9: hundredsDigit 8 becomes abs(9) % 1000 = 9, and at 9 the tap changes
            // nothing.
            if (activity.hundredsDigit < 9) {
                activity.hundredsDigit = (Math.abs(activity.hundredsDigit + 1)) % 1000;
            }
        } else if (view == activity.rel2UpBtn) {
            if (activity.tensDigit < 9) {
                activity.tensDigit = (Math.abs(activity.tensDigit + 1)) % 100;
            }
        } else if (view == activity.rel1UpBtn) {
            if (activity.onesDigit < 9) {
                activity.onesDigit = (Math.abs(activity.onesDigit + 1)) % 10;
            }
        } else if (view == activity.rel0UpBtn) {
            // Up only moves tenths from 0 to 5, the half step; any other value stays.
            if (activity.tenthsDigit == 0) {
                activity.tenthsDigit = 5;
            }
        }
        activity.clampToUpper();
        activity.updateButtons();
        activity.refreshDigitTexts();
    }
}
