/*
 * Handles the confirm dialog on the available-services screen. Only the positive button acts: it
 * dismisses the dialog and, with the network up, sets request mode 1 before the delayed load,
 * otherwise it shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class AvailableConfirmListener implements DialogInterface.OnClickListener {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	public AvailableConfirmListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE){
			dialog.dismiss();

			if(HttpUtil.isNetworkAvailable()){

				//start load data
				activity.requestMode = 1;
				activity.loadDataDelayed();

			}else{
				//network unavailable

				activity.showErrorMessage("no_internet");
			}
		}
	}
	
	
}
