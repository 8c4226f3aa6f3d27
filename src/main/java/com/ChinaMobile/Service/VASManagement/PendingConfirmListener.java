/*
 * Positive-button handler for the confirm dialog on the postpaid pending screen: it dismisses the
 * dialog, then with the network up sets mode 1 and schedules a delayed load, otherwise it shows
 * the no-internet error. Other buttons do nothing.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class PendingConfirmListener implements DialogInterface.OnClickListener {

	final VASManagementPostpaidPendingDetailsActivity activity;

	public PendingConfirmListener(VASManagementPostpaidPendingDetailsActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE){
			dialog.dismiss();
			if(HttpUtil.isNetworkAvailable()){

				//start load data
				activity.mode = 1;
				activity.loadDataDelayed();
	
			}else{
				//network unavailable
				
				activity.showErrorMessage("no_internet");
			}
		}
	
	}

}
