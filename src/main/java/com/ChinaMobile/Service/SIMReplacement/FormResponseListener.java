/*
 * Sends the outcome of the form's view request to the form activity. A success body goes to
 * handleViewResponse; a failure goes to handleErrorCode and falls back to no_data when that
 * returns false.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class FormResponseListener implements ResponseCallback {
	final SIMReplacementFormActivity formActivity;

	FormResponseListener(SIMReplacementFormActivity activity) {
		formActivity = activity;
	}

	@Override
	public void onSuccess(int responseStatusCode, String responseString) {
		formActivity.handleViewResponse(responseString);
	}

	@Override
	public void onFailure(int responseStatusCode, String responseString) {
		if (!formActivity.handleErrorCode(responseStatusCode, responseString)) {
			formActivity.showErrorMessage("no_data");
		}
	}
}
