/*
 * Replaces the web view's built-in JavaScript confirm() with a native alert on the payment
 * activity. Each way out of the dialog settles the same JsResult: OK confirms it, and Cancel or
 * cancelling the dialog cancels it.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ChinaMobile.R;

class PaymentJsConfirmChromeClient extends WebChromeClient {
    final PrepaidCardRefillPaymentActivity activity;
    PaymentJsConfirmChromeClient(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(activity.context)
                .setTitle(activity.getResources().getString(R.string.system_alert))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmDialogListener(this, result))
                .setNegativeButton(android.R.string.cancel,
                        new JsCancelDialogListener(this, result))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling with the Back key goes through this path, so the JsResult is
                    // still settled and the page's script does not stay waiting.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .create()
                .show();
        // Returning true tells the web view that the dialog is handled here, so it shows no dialog
        // of its own.
        return true;
    }
}
