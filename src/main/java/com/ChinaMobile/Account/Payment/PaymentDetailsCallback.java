/*
 * Feeds the payment details request result into the activity. On success the raw body is kept in
 * responseStr and then parsed by handleResponse. On failure, an error the activity does not handle
 * shows no_data, and responseStr is cleared to null.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class PaymentDetailsCallback implements ResponseCallback {

    final BillPaymentDetailsPaymentActivity activity;

    PaymentDetailsCallback(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
	activity.responseStr = response;
	activity.handleResponse(response);
    }

    @Override
    public void onFailure(int statusCode, String response) {
	if (!activity.handleErrorCode(statusCode, response)) {
	    activity.showErrorMessage("no_data");
	}
	activity.responseStr = null;
    }
}
