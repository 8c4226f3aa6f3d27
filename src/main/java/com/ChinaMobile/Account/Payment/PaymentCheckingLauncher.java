/*
 * Starts the checking page for the current bill payment. It passes the activity's number, amount
 * and channel, along with the customer ID and remark captured at construction. Then it logs the
 * page visit.
 */
package com.ChinaMobile.Account.Payment;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

// Runnable that opens the payment checking page for the entered bill payment
class PaymentCheckingLauncher implements Runnable {
    final BillPaymentActivity activity;
    final String customerId;
    final String paymentRemark;

    PaymentCheckingLauncher(BillPaymentActivity activity, String customerId, String paymentRemark) {
        this.activity = activity;
        this.customerId = customerId;
        this.paymentRemark = paymentRemark;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(MyApplication.getAppContext(), BillPaymentCheckingActivity.class);
            intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1602));
            intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1602));
            intent.putExtra("mobileNum", this.activity.msisdn);
            // amount is read from the activity when run executes, not when the launcher is
            // created.
            intent.putExtra("paymentAmount", this.activity.amount);
            intent.putExtra("customerId", this.customerId);
            intent.putExtra("paymentRemark", this.paymentRemark);
            intent.putExtra("channel", this.activity.channel);
            // CLEAR_TOP removes activities above an existing checking page in the task instead of
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The page is started for a result with request code 999, so its outcome comes back to
            // the payment activity. The checking pay listener forwards this result to the details
            // page.
            this.activity.startActivityForResult(intent, 999);
            PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_1602));
        } catch (Exception e) {
        }
    }
}
