/*
 * Handles the list's load-more event by moving the activity to the next page and starting a fetch,
 * as long as the summary says another page exists. The new offset is stored in DetailsCache so
 * that a new activity instance resumes from it.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class LoadMoreRecordsListener implements com.ChinaMobile.CustomView.LoadMoreListener
{
	final CallDetailsRecordDetailsActivity activity;
	
	LoadMoreRecordsListener(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// The next page would start past the last one the summary announced (numOfPages).
		if (activity.rowOffset + activity.recordsPerPage > DetailsCache.getInstance().getNumOfPages() * activity.recordsPerPage) {
			activity.finishLoading();
			return;
		}
		// get more items
		if (!MyApplication.getAccessToken().equals("")) {
			if (LoginSession.INSTANCE.isPostpaid()) {
				// load data
				// check Internet connectivity
				if (HttpUtil.isNetworkAvailable()) {
					// The offset advances only once a fetch will really start; without a token, a
					// postpaid session or a network connection it stays unchanged.
					activity.rowOffset += activity.recordsPerPage;
					DetailsCache.getInstance().setRowOffset(activity.rowOffset);
					activity.loadDataDelayed();
				} else {
					activity.showErrorMessage("no_internet");
					return;
				}
			}
		}
	}
}
