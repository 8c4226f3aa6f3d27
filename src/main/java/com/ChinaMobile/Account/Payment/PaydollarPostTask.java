/*
 * Opens the PayDollar payment form by POSTing a form body into the activity's web view. The body
 * is built by joining name=value pairs with &. It carries the order reference, the amount, the
 * channel code as the language, and the cancel, fail and success URLs that PaymentWebViewClient
 * later matches to end the flow. It runs as a Runnable, so the caller chooses the thread.
 */
package com.ChinaMobile.Account.Payment;

import org.apache.http.util.EncodingUtils;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

class PaydollarPostTask implements Runnable {

    final BillPaymentDetailsPaymentActivity activity;

    PaydollarPostTask(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	String s;
	// When the two host names match, the test merchant is used, and the test gateway host below;
	// otherwise the live merchant and host are used.
	if ("app.carrier.example"
		.equals("dev.carrier.example")) {
	    s = (new StringBuilder("orderRef=")).append(activity.orderRef)
		    .append("&amount=").append(activity.amount)
		    .append("&cancelUrl=").append(activity.cancelUrl)
		    .append("&failUrl=").append(activity.failUrl)
		    .append("&successUrl=").append(activity.successUrl)
		    .append("&currCode=344").append("&lang=")
		    .append(activity.channelCode).append("&merchantId=YOUR_TEST_MERCHANT_ID")
		    .append("&payType=N").toString();
	} else {
	    s = (new StringBuilder("orderRef=")).append(activity.orderRef)
		    .append("&amount=").append(activity.amount)
		    .append("&cancelUrl=").append(activity.cancelUrl)
		    .append("&failUrl=").append(activity.failUrl)
		    .append("&successUrl=").append(activity.successUrl)
		    .append("&currCode=344").append("&lang=")
		    .append(activity.channelCode).append("&merchantId=YOUR_MERCHANT_ID")
		    .append("&payType=N").toString();
	}
	try {
	    // The same host comparison picks the gateway address, so the body and the endpoint always
	    // agree.
	    if ("app.carrier.example".equals("dev.carrier.example"))
		{
		activity.webView
			.postUrl("https://test.paydollar.com/iba/eng/payment/payForm.jsp",
				EncodingUtils.getBytes(s, "UTF-8"));
	    } else {
		activity.webView
			.postUrl("https://www.paydollar.com/iba/eng/payment/payForm.jsp",
				EncodingUtils.getBytes(s, "UTF-8"));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // If posting throws, a bundled error page named by the upper-case language code is shown
	    // instead.
	    activity.webView.loadUrl("file:///android_asset/WebViewError"
		    + LanguageManager.getLangCodeUpper()
		    + ".html");
	}
    }
}
