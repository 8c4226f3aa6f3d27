/* Stand-in for the Alipay mobile payment SDK's PayTask (a billing service; no SDK jar is served
   here); only the members this app calls. Every payment answers unpaid (resultStatus 6001,
   cancelled by the user); only a test's own call to answerNextPaid() makes the next one paid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean nextPaid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers 9000 (paid); later ones answer cancelled again. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    public String pay(String payInfo, boolean isShowPayLoading) {
        if (nextPaid) {
            nextPaid = false;
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
