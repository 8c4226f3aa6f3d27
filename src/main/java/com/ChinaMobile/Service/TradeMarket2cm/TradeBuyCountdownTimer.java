/*
 * Drives the buy-suggestion countdown. Each tick writes the remaining time into the activity's
 * timerText. When time runs out, the right footer is dimmed and disabled so it takes no more
 * clicks.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.CountDownTimer;
import android.view.View;

class TradeBuyCountdownTimer extends CountDownTimer {
    final TradeDataBuySuggestActivity activity;

    TradeBuyCountdownTimer(
            TradeDataBuySuggestActivity activity,
            long millisInFuture,
            long countDownInterval) {
        // millisInFuture sets the total length and countDownInterval sets how often onTick runs,
        // both in milliseconds.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (this.activity.rightFooterDim != null) {
            this.activity.rightFooterDim.setVisibility(View.VISIBLE);
        }
        if (this.activity.rightFooterLayout != null) {
            this.activity.rightFooterLayout.setEnabled(false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time shown one second behind, as mm:ss
        long remainingSeconds = (millisUntilFinished - 1000L) / 1000L;
        // Example: 125400 ms left gives (125400 - 1000) / 1000 = 124 s, which is 2 minutes and 4
        // seconds, shown as 02:04. With under 2000 ms left the result is 0 and the text reads
        // 00:00, since Java division truncates toward zero.
        int minutes = ((int) remainingSeconds) / 60;
        long seconds = remainingSeconds % 60L;
        if (this.activity.timerText != null) {
            // %02d pads to two digits, so 4 becomes 04. Minutes above 99 print in full.
            String minute = String.format("%02d", Integer.valueOf(minutes));
            String second = String.format("%02d", Long.valueOf(seconds));
            this.activity
                    .timerText.setText(minute + ":" + second);
        }
    }
}
