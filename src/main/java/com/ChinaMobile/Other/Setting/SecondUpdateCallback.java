/*
 * Handles one security-setting response. On success the returned string is stored in
 * activity.lastRemark and passed to onSecurityInfoLoaded. On failure, any code that
 * handleErrorCode does not handle shows the generic error message.
 */
package com.ChinaMobile.Other.Setting;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SecondUpdateCallback implements ResponseCallback {
    final SettingSecurityDetailsActivity activity;

    SecondUpdateCallback(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onSuccess(int index, String url) {
        activity.lastRemark = url;
        activity.onSecurityInfoLoaded(activity.lastRemark);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        if (!activity.handleErrorCode(statusCode, errorMessage)) {
            activity.showErrorMessage("generic");
        }
    }
}
