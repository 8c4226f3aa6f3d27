/*
 * Routes the confirmation request's HTTP outcome back to the confirm activity. A success body goes
 * to handleConfirmResponse; a failure goes to handleErrorCode, and the generic no_data message
 * shows only when that returns false.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class ConfirmResponseListener implements ResponseCallback {
	final SIMReplacementConfirmActivity activity;

	ConfirmResponseListener(SIMReplacementConfirmActivity simReplacementConfirmActivity) {
		activity = simReplacementConfirmActivity;
	}
	
	@Override
	public void onSuccess(int responseStatusCode, String responseString) {
		activity.handleConfirmResponse(responseString);
	}

	@Override
	public void onFailure(int responseStatusCode, String responseString) {
		if (!activity.handleErrorCode(responseStatusCode, responseString)) {
			 activity.showErrorMessage("no_data");
		}
	}
}
