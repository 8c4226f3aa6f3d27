/*
 * Builds the gateway form body from the activity's order reference, amount, result URLs and
 * language, stores it in paymentGatewayParams, and posts it into the payment web view. Each of the
 * two comparisons checks the same pair of host constants. One selects the merchant ID and the
 * other selects the gateway form URL, so the body and the endpoint always follow the same branch.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import org.apache.http.util.EncodingUtils;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

class PaymentOrderSubmitRunnable implements Runnable {
    final PrepaidCardRefillPaymentActivity activity;
    PaymentOrderSubmitRunnable(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fill webview post params
        activity.paymentGatewayParams = "";
        // Both bodies list the fields in the same order and differ only in merchantId; currCode
        // and payType are fixed.
        if ("app.carrier.example".equals("appdev.carrier.example")) {
            // Values are joined as they stand, without URL encoding. For example, orderRef A1 and
            // amount 100 start the body as orderRef=A1&amount=100.
            activity.paymentGatewayParams =
                    "orderRef=" + activity.orderRef + "&amount=" + activity.amount +
                            "&cancelUrl=" + activity.cancelUrl +
                            "&failUrl=" + activity.failUrl +
                            "&successUrl=" + activity.successUrl +
                            "&currCode=" + "344" +
                            "&lang=" + activity.languageCode +
                            "&merchantId=" + "YOUR_TEST_MERCHANT_ID" + "&payType=N";
        } else {
            activity.paymentGatewayParams =
                    "orderRef=" + activity.orderRef + "&amount=" + activity.amount +
                            "&cancelUrl=" + activity.cancelUrl +
                            "&failUrl=" + activity.failUrl +
                            "&successUrl=" + activity.successUrl +
                            "&currCode=" + "344" +
                            "&lang=" + activity.languageCode +
                            "&merchantId=" + "YOUR_MERCHANT_ID" + "&payType=N";
        }

        try {
            // The body is sent by POST as the UTF-8 bytes of the string built above.
            if ("app.carrier.example".equals("appdev.carrier.example"))
                activity.webView.postUrl("https://test.paydollar.com/iba/eng/payment/payForm.jsp", EncodingUtils.getBytes(activity.paymentGatewayParams, "UTF-8"));
            else
                activity.webView.postUrl("https://www.paydollar.com/iba/eng/payment/payForm.jsp", EncodingUtils.getBytes(activity.paymentGatewayParams, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the post replaces the page with the bundled error page for the
            // current language.
            activity.webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        }
    }
}
