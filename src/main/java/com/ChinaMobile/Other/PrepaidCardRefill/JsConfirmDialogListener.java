/*
 * Positive-button handler for the payment page's JavaScript confirm dialog. It confirms the
 * pending JsResult, so the page's confirm() call returns true.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDialogListener implements DialogInterface.OnClickListener {
    final PaymentJsConfirmChromeClient webChromeClient;
    final JsResult result;

    JsConfirmDialogListener(PaymentJsConfirmChromeClient webChromeClient, JsResult result) {
        this.webChromeClient = webChromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
