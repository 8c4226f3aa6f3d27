/*
 * Routes the landing request's HTTP outcome to the landing activity. A success body goes to
 * handleLandingResponse; a failure goes to handleErrorCode, and no_data shows only when that
 * returns false.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SIMReplacementResponseListener implements ResponseCallback {
	final SIMReplacementActivity activity;

	SIMReplacementResponseListener(SIMReplacementActivity simReplacementActivity) {
		activity = simReplacementActivity;
	}

	@Override
	public void onSuccess(int responseStatusCode, String responseString) {
		activity.handleLandingResponse(responseString);
	}

	@Override
	public void onFailure(int responseStatusCode, String responseString) {
		if (!activity.handleErrorCode(responseStatusCode, responseString)) {
			 activity.showErrorMessage("no_data");
		}
	}
}
