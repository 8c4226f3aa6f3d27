/*
 * Reloads the available-services screen when its dialog is cancelled: with the network up it sets
 * request mode 0 and schedules a delayed load on the activity, otherwise it shows the no-internet
 * error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class AvailableCancelListener implements DialogInterface.OnCancelListener {
	
	final VASManagementPrepaidAvailableDetailsActivity activity;
	
	public AvailableCancelListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(HttpUtil.isNetworkAvailable()){
			
			//start load data
			activity.requestMode = 0;
			activity.loadDataDelayed();
			
		}else{
			//network unavailable
			
			activity.showErrorMessage("no_internet");
		}
		
	}
	
}
