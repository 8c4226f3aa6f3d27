/*
 * Returns the resend request outcome to the resend activity. A success body goes to
 * parseHeaderMessage, and a failure that handleErrorCode does not take shows the no_data message.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SIMReplacementResendResultCallback implements ResponseCallback {

	final SIMReplacementResendActivity activity;

	SIMReplacementResendResultCallback(SIMReplacementResendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重发结果回调
	 */
	@Override
	public void onSuccess(int statusCode, String str) {
		activity.parseHeaderMessage(str);
	}

	/**
	 * 重发结果回调
	 */
	@Override
	public void onFailure(int statusCode, String str) {
		if (!activity.handleErrorCode(statusCode, str))
			activity.showErrorMessage("no_data");
	}
}
