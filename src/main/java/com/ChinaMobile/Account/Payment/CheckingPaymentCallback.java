/*
 * Receives the result of the checking page's network request. A success stores the body in
 * pendingResponse and passes it to handleCreateResponse. A failure lets handleErrorCode handle it
 * first, shows "no_data" when that returns false, and clears pendingResponse.
 */
package com.ChinaMobile.Account.Payment;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

// ResponseCallback for the network call of BillPaymentCheckingActivity
class CheckingPaymentCallback implements ResponseCallback {
    final BillPaymentCheckingActivity activity;

    CheckingPaymentCallback(BillPaymentCheckingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int id, String response) {
        this.activity.pendingResponse = response;
        this.activity.handleCreateResponse(response);
    }

    @Override
    public void onFailure(int id, String response) {
        if (!this.activity.handleErrorCode(id, response)) {
            this.activity.showErrorMessage("no_data");
        }
        this.activity.pendingResponse = null;
    }
}
