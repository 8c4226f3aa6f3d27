/*
 * Dialog button handler for the available-services screen: any button press re-checks the network,
 * then either sets request mode 0 and schedules a delayed reload or shows the no-internet error
 * again.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class AvailableRetryListener implements DialogInterface.OnClickListener{

	final VASManagementPrepaidAvailableDetailsActivity activity;

	public AvailableRetryListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//check if network is available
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
