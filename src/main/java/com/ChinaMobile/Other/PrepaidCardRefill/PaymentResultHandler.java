/*
 * Handler that takes a payment result on message code 1. It parses the result with AlipayResult,
 * logs the result text and the status, and opens the finish page with a code chosen from the
 * status.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ChinaMobile.v2.payment.alipay.app.sdk.result.AlipayResult;
import com.ChinaMobile.v2.utility.log.LogStubs;

class PaymentResultHandler extends Handler {
    final PrepaidCardRefillDetailsActivity activity;
    
    PaymentResultHandler(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // message.obj must be the raw result string; other message codes are ignored.
            AlipayResult alipayResult = new AlipayResult((String)message.obj);
            String s = alipayResult.getResult();
            LogStubs.logError("resultInfo", s);
            String s1 = alipayResult.getResultStatus();
            LogStubs.logError("resultStatus", s1);
            // Map the payment status code to the finish page result
            if (TextUtils.equals(s1, "9000"))
            {
                // Status 9000 maps to 0, 8000 to -3 and 6001 to -2. Any other status, including
                // null, maps to -1.
                activity.openFinishPage(0);
            }
            else
            if (TextUtils.equals(s1, "8000"))
            {
                activity.openFinishPage(-3);
            }
            else
            if (TextUtils.equals(s1, "6001"))
              activity.openFinishPage(-2);
            else
              activity.openFinishPage(-1);
        }
    }
}
