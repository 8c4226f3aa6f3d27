/*
 * Forwards the outcome of an HTTP request to a BillPaymentActivity: a success stores the body in
 * its lastResult and then hands it to handleViewResponse, and a failure the activity does not
 * handle shows no_data.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class BillPaymentCallback implements ResponseCallback {
	final BillPaymentActivity activity;

	BillPaymentCallback(BillPaymentActivity billPaymentActivity) {
		this.activity = billPaymentActivity;
	}

	@Override
	public void onSuccess(int responseCode, String responseBody) {
		activity.lastResult = responseBody;
		activity.handleViewResponse(responseBody);
	}

	@Override
	public void onFailure(int responseCode, String response) {
		if (!activity.handleErrorCode(responseCode, response)) {
			activity.showErrorMessage("no_data");
		}
	}
}
