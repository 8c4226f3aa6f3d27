/*
 * Dialog click listener that returns to the current-details screen by calling openCurrentDetails
 * on its activity. It never checks the which argument, so every button does this.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

/**
 * 可订购增值业务 - 对话框确认监听
 */
public class AppendDialogOkListener implements DialogInterface.OnClickListener {

	final VASManagementPostpaidCurrentAppendDetailsActivity activity;

	/**
	 * 初始化
	 */
	public AppendDialogOkListener(
			VASManagementPostpaidCurrentAppendDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCurrentDetails();
	}
}
