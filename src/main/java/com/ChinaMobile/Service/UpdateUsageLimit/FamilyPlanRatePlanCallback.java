/*
 * HTTP callback for the family plan update request. On success it keeps the body in the activity's
 * savedResponse and passes it to handleUpdateResponse. On failure it shows no_data unless the
 * activity's error-code handler reports that it handled the status.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class FamilyPlanRatePlanCallback implements ResponseCallback {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanRatePlanCallback(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(int statusCode, final String responseBody) {
        activity.savedResponse = responseBody;
        activity.handleUpdateResponse(activity.savedResponse);
    }

    @Override
    public void onFailure(int statusCode, final String responseBody) {
        if (!activity.handleErrorCode(statusCode, responseBody)) {
            activity.showErrorMessage("no_data");
        }
    }
}
