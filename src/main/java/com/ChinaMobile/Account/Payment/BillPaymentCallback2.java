/*
 * Routes the result of a verify request back into the bill payment activity. A success body goes
 * to handleVerifyResponse, and a failure the activity does not handle itself shows the generic
 * no_data message.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class BillPaymentCallback2 implements ResponseCallback {

    final BillPaymentActivity activity;

    BillPaymentCallback2(BillPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
	activity.handleVerifyResponse(response);
    }

    @Override
    public void onFailure(int statusCode, String response) {
	if (!activity.handleErrorCode(statusCode, response)) {
	    activity.showErrorMessage("no_data");
	}
    }
}
