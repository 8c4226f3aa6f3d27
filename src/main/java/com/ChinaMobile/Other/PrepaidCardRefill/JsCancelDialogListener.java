/*
 * Negative-button handler for the payment page's JavaScript confirm dialog. It cancels the pending
 * JsResult, so the page's confirm() call returns false.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelDialogListener implements DialogInterface.OnClickListener {
    final PaymentJsConfirmChromeClient webChromeClient;
    final JsResult result;

    JsCancelDialogListener(PaymentJsConfirmChromeClient webChromeClient, JsResult result) {
        this.webChromeClient = webChromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
