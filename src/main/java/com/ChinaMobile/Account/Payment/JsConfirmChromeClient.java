/*
 * Replaces the web view's JavaScript confirm() box with a native alert titled with the system
 * alert string and showing the page's message. OK confirms the JsResult through JsConfirmListener.
 * Cancel, and cancelling the dialog with back or an outside touch, both cancel it.
 */
package com.ChinaMobile.Account.Payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ChinaMobile.R;

class JsConfirmChromeClient extends WebChromeClient {

    final BillPaymentDetailsPaymentActivity activity;

    JsConfirmChromeClient(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
	    final JsResult result) {
	(new AlertDialog.Builder(activity.context))
		.setTitle(
			activity.getResources().getString(
				R.string.system_alert)).setMessage(message)
		.setPositiveButton(android.R.string.ok,
			new JsConfirmListener(this, result))
		.setNegativeButton(android.R.string.cancel,
			new JsCancelListener(this, result))
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    @Override
		    public void onCancel(DialogInterface dialog) {
			result.cancel();
		    }
		}).create().show();
	// Returning true tells the WebView that this client shows the dialog, so no default confirm
	// box appears and the script waits for the JsResult.
	return true;
    }
}
