/*
 * Receives the payment result string in messages whose what is 1. It parses the string with
 * AlipayResult, logs it and reports a numeric outcome to onPaymentFinished. Other message codes
 * are ignored.
 */
package com.ChinaMobile.Account.Payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ChinaMobile.v2.payment.alipay.app.sdk.result.AlipayResult;
import com.ChinaMobile.v2.utility.log.LogStubs;

// Maps the Alipay result status to the payment outcome of BillPaymentCheckingActivity
class PaymentResultHandler extends Handler {
    final BillPaymentCheckingActivity activity;

    PaymentResultHandler(BillPaymentCheckingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the result String; any other type throws ClassCastException.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                LogStubs.logError("resultInfo", payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                LogStubs.logError("resultStatus", resultStatus);
                // Status mapping: "9000" gives 0, "8000" gives -3, "6001" gives -2, and any other
                // status, including null, gives -1.
                if (TextUtils.equals(resultStatus, "9000")) {
                    this.activity.onPaymentFinished(0);
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    this.activity.onPaymentFinished(-3);
                    return;
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    this.activity.onPaymentFinished(-2);
                    return;
                } else {
                    this.activity.onPaymentFinished(-1);
                    return;
                }
            default:
                return;
        }
    }
}
