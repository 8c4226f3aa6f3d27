/*
 * Copies the buy activity's purchaseRemark into its remarks text view, and skips the update while
 * that view is null.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

class SetPromptTextRunnable implements Runnable {
    final TradeDataBuyActivity activity;

    SetPromptTextRunnable(TradeDataBuyActivity tradeDataBuyActivity) {
        activity = tradeDataBuyActivity;
    }

    @Override
    public void run() {
        if (activity.remarksText != null) {
            activity.remarksText.setText(activity.purchaseRemark);
        }
    }
}
