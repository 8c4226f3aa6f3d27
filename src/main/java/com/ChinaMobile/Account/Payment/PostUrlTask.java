/*
 * POSTs the activity's prepared postData, encoded as UTF-8 bytes, to its paymentGatewayUrl in the
 * web view. If building or posting the request throws, a bundled error page named by the
 * upper-case language code is loaded instead.
 */
package com.ChinaMobile.Account.Payment;

import org.apache.http.util.EncodingUtils;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

class PostUrlTask implements Runnable {

    final BillPaymentDetailsPaymentActivity activity;

    PostUrlTask(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	try {
	    activity.webView.postUrl(activity.paymentGatewayUrl, EncodingUtils
		    .getBytes(activity.postData, "UTF-8"));
	} catch (Exception e) {
	    e.printStackTrace();
	    activity.webView.loadUrl("file:///android_asset/WebViewError"
		    + LanguageManager.getLangCodeUpper()
		    + ".html");
	}
    }
}
