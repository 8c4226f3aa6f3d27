/*
 * Shows a system alert with the stored message. The positive button uses a DialogDismissListener,
 * and no second listener is set.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.R;

// Runnable that shows a system alert with the given message
class PaymentAlertRunnable implements Runnable {
    final BillPaymentActivity activity;
    final String message;

    PaymentAlertRunnable(BillPaymentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Any exception raised while showing the dialog is swallowed.
            this.activity.showAlertTextWithListeners(R.string.system_alert, this.message,
                    true, false, new DialogDismissListener(this.activity), null);
        } catch (Exception e) {
        }
    }
}
