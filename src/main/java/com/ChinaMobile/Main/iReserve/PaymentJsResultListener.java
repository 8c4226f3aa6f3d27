package com.ChinaMobile.Main.iReserve;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers the gateway page's confirm(): the positive button confirms, the other cancels.
 */
class PaymentJsResultListener implements DialogInterface.OnClickListener {

	final JsResult result;

	PaymentJsResultListener(final JsResult result) {
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			result.confirm();
		} else {
			result.cancel();
		}
	}
}
