package com.ChinaMobile.Account.ChangeMSISDN;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SubmitResponseCallback implements ResponseCallback {
    final ChangeMSISDNConfirmActivity activity;

    SubmitResponseCallback(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * The body alone is handed on; the status code is not used.
     */
    @Override
    public void onSuccess(int i2, String str) {
        this.activity.handleSubmitResponse(str);
    }

    /**
     * "no_data" appears only when handleErrorCode returns false.
     */
    @Override
    public void onFailure(int i2, String str) {
        if (!this.activity.handleErrorCode(i2, str)) {
            this.activity.showErrorMessage("no_data");
        }
    }
}
