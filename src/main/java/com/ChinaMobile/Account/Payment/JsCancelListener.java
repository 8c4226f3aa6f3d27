/*
 * Answers a JavaScript confirm() dialog with cancel when its negative button is pressed, so the
 * page's confirm call returns false.
 */
package com.ChinaMobile.Account.Payment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener {

    final JsConfirmChromeClient outer;
    final JsResult result;

    JsCancelListener(JsConfirmChromeClient jsconfirmchromeclient,
	    JsResult jsresult) {
	outer = jsconfirmchromeclient;
	result = jsresult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	result.cancel();
    }
}
