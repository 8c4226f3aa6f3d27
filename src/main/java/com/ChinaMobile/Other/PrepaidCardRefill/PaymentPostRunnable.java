/*
 * Sends paymentGatewayParams to paymentGatewayUrl in the payment web view as a UTF-8 POST body. If
 * posting throws, it loads the bundled error page for the current language.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import org.apache.http.util.EncodingUtils;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

class PaymentPostRunnable implements Runnable {
    final PrepaidCardRefillPaymentActivity activity;
    PaymentPostRunnable(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        try {
            // Both activity fields must be set before this runs; this code only reads them.
            activity.webView.postUrl(activity.paymentGatewayUrl, EncodingUtils.getBytes(activity.paymentGatewayParams, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            activity.webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        }

    }
}
