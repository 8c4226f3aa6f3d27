/*
 * Refreshes the current-services screen by updating its button state and then notifying vasAdapter
 * so the list redraws; since it touches views, it must run on the UI thread.
 */
package com.ChinaMobile.Service.VASManagement;

class CurrentRefreshRunnable implements Runnable{
	
	final VASManagementPrepaidCurrentDetailsActivity activity;
	
	CurrentRefreshRunnable(VASManagementPrepaidCurrentDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateButtonState();
		activity.vasAdapter.notifyDataSetChanged();
		
	}

}
