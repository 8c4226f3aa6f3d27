package com.ChinaMobile.Main.iReserve;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ChinaMobile.R;

/**
 * Shows the gateway page's JavaScript confirm() as the app's alert; OK confirms, Cancel cancels.
 */
class PaymentWebChromeClient extends WebChromeClient {

	final IReserveDetailsPaymentActivity activity;

	PaymentWebChromeClient(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		PaymentJsResultListener listener = new PaymentJsResultListener(result);
		activity.showAlertTextWithListeners(R.string.system_alert, message, true, true, listener, listener);
		return true;
	}
}
