/*
 * Routes the outcome of the query detail request back to the query activity. A success body goes
 * to parseHeaderMessage, and a failure that handleErrorCode does not take shows the no_data
 * message.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SIMReplacementQueryDetailCallback implements ResponseCallback {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryDetailCallback(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询结果回调
	 */
	@Override
	public void onSuccess(int statusCode, String str) {
	    activity.parseHeaderMessage(str);
	}

	/**
	 * 查询结果回调
	 */
	@Override
	public void onFailure(int statusCode, String str) {
		
		if (! activity.handleErrorCode(statusCode, str)) {
		    activity.showErrorMessage("no_data");
		}
	}
}
