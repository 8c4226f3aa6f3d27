/*
 * Feeds the query result request back to the query activity. A success body goes to parseResponse,
 * and a failure that handleErrorCode leaves unhandled shows the no_data message.
 */
package com.ChinaMobile.Service.SIMReplacement;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SIMReplacementQueryResultCallback implements ResponseCallback {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryResultCallback(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询结果回调
	 */
	@Override
	public void onSuccess(int statusCode, String str) {
	    activity.parseResponse(str);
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
