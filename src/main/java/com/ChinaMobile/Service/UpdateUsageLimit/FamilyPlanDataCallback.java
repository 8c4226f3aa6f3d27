/*
 * HTTP callback for the family plan detail load. On success it stores the body in the activity's
 * unusedText field and parses it from there. On failure it shows the no_data message unless the
 * activity's error-code handler returns true.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class FamilyPlanDataCallback implements ResponseCallback {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanDataCallback(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onSuccess(int statusCode, final String responseBody) {
        activity.unusedText = responseBody;
        activity.parseDetails(activity.unusedText);
    }

    @Override
    public void onFailure(int statusCode, final String responseBody) {
        if (!activity.handleErrorCode(statusCode, responseBody)) {
            activity.showErrorMessage("no_data");
        }
    }
}
