/*
 * Runs after the rotate alert's 2000 ms delay and either starts the first fetch, when no records
 * are held, or refreshes the footer and list from cached records.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class ReloadRunnable implements Runnable {

	final CallDetailsRecordDetailsActivity activity;
	
	ReloadRunnable(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		// The same checks as in onCreate: fetch only with a token, a postpaid session and a
		// network connection; with no network the error is shown and nothing is requested.
		if (activity.records != null && activity.records.size() <= 0) {
			if (!MyApplication.getAccessToken().equals("")) {
				if (LoginSession.INSTANCE.isPostpaid()) {
					// load data
					// check Internet connectivity
					if (HttpUtil.isNetworkAvailable()) {
						activity.loadDataDelayed();
					} else {
						activity.showErrorMessage("no_internet");
						return;
					}
				}
			}
		} else {
			activity.updateFooter();
			activity.adapter.notifyDataSetChanged();
		}
	}
}
