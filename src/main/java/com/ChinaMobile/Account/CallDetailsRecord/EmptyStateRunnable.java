/*
 * Refreshes the list after a page is parsed: shows the no-record text when the list is empty,
 * updates the footer and tells the adapter its data changed.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

class EmptyStateRunnable implements Runnable
{

	final CallDetailsRecordDetailsActivity activity;
	
	EmptyStateRunnable(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		// update ui
		if(activity.records == null || activity.records.size() <= 0){
			activity.noRecordView.setVisibility(View.VISIBLE);
		}
		activity.updateFooter();
		activity.adapter.notifyDataSetChanged();
	}
}
