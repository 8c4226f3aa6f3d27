package com.ChinaMobile.Account.ChangeMSISDN;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class MsisdnQueryCallback implements ResponseCallback {
    final ChangeMSISDNActivity activity;

    MsisdnQueryCallback(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the body is used; the status code is ignored on success.
     */
    @Override
    public void onSuccess(int i2, String str) {
        this.activity.handleQueryResponse(str);
    }

    /**
     * "no_data" is shown only when handleErrorCode returns false.
     */
    @Override
    public void onFailure(int i2, String str) {
        if (!this.activity.handleErrorCode(i2, str)) {
            this.activity.showErrorMessage("no_data");
        }
    }
}
