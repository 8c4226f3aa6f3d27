package com.ChinaMobile.Main.iReserve;

import android.view.View;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

/**
 * Posts the deposit's payment form to the gateway named in the submit reply. The gateway answers
 * by loading one of the success, fail or cancel pages, which PaymentWebViewClient turns into the
 * result screen.
 */
class PaymentGatewayRunnable implements Runnable {

	final IReserveDetailsPaymentActivity activity;

	PaymentGatewayRunnable(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The reply's header, when given, names the gateway page.
		if (activity.headerText != null && activity.gatewayHeader != null && !activity.gatewayHeader.equals("")) {
			activity.headerText.setText(activity.gatewayHeader);
		}
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		try {
			// Values are URL-encoded (the result pages are full URLs); lang is the channel mode.
			String form = "orderRef=" + URLEncoder.encode(activity.orderRef, "UTF-8")
					+ "&amount=" + URLEncoder.encode(activity.depositAmount, "UTF-8")
					+ "&cancelUrl=" + URLEncoder.encode(activity.cancelUrl, "UTF-8")
					+ "&failUrl=" + URLEncoder.encode(activity.failUrl, "UTF-8")
					+ "&successUrl=" + URLEncoder.encode(activity.successUrl, "UTF-8")
					+ "&currCode=" + URLEncoder.encode(activity.currCode, "UTF-8")
					+ "&lang=" + activity.channelMode
					+ "&merchantId=" + URLEncoder.encode(activity.merchantCode, "UTF-8")
					+ "&payType=" + URLEncoder.encode(activity.payType, "UTF-8");
			activity.webView.postUrl(activity.gatewayUrl, EncodingUtils.getBytes(form, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			activity.webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		}
	}
}
