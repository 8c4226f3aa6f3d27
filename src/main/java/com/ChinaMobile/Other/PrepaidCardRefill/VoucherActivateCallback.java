/*
 * Network callback for the voucher screen. A success response goes to the activity's captcha
 * handling, and a failure that handleErrorCode does not deal with shows the no_data error.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class VoucherActivateCallback implements ResponseCallback {
    final PrepaidCardRefillVoucherActivateActivity activity;
    VoucherActivateCallback(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final String response) {
        activity.handleCaptchaResponse(response);
    }

    @Override
    public void onFailure(final int statusCode, final String response) {
        if (!activity.handleErrorCode(statusCode, response)) {
            activity.showErrorMessage("no_data");
        }
    }
}
