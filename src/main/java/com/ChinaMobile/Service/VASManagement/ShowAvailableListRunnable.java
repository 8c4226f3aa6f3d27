/*
 * Updates the available-services button state and makes noRecordText visible when that view
 * exists; since it changes views, it must run on the UI thread.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ShowAvailableListRunnable implements Runnable{
	
	final VASManagementPrepaidAvailableDetailsActivity activity;
	
	ShowAvailableListRunnable(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateButtonState();
		if(activity.noRecordText != null){
			activity.noRecordText.setVisibility(View.VISIBLE);
		}
		
	}

}
