/*
 * Dialog button handler for the postpaid pending screen: on any button press it re-checks the
 * network, then either sets mode 0 and schedules a delayed reload or shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class PendingRetryListener implements DialogInterface.OnClickListener{

	final VASManagementPostpaidPendingDetailsActivity activity;

	public PendingRetryListener(VASManagementPostpaidPendingDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//check if network is available
		if(HttpUtil.isNetworkAvailable()){
			
			//start load data
			activity.mode = 0;
			activity.loadDataDelayed();
			
		}else{
			//network unavailable
			
			activity.showErrorMessage("no_internet");
		}
	}
	
}
