/*
 * Refreshes the available-services screen: it updates the button state, notifies the adapter of
 * new data, then expands each group in turn so every service row is shown.
 */
package com.ChinaMobile.Service.VASManagement;

class ExpandGroupsRunnable implements Runnable{
	
	final VASManagementPrepaidAvailableDetailsActivity activity;
	
	ExpandGroupsRunnable(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateButtonState();
		activity.vasAdapter.notifyDataSetChanged();
		// The count is read after notifyDataSetChanged, so it matches the refreshed vasGroups;
		// vasListView is null-checked on each pass, and a null view means nothing is expanded.
		for (int i = 0, count = activity.vasAdapter.getGroupCount(); i < count; i++)
			if(activity.vasListView != null){
				activity.vasListView.expandGroup(i);
			}
	}

}
