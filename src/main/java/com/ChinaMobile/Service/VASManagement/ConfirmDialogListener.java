/*
 * Confirmation handler that acts only on the positive button. It dismisses the dialog and, when a
 * network is available, sets requestMode to 1 and calls loadDataDelayed; otherwise it shows the
 * no_internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

/**
 * Current增值业务 - 对话框确认监听
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final VASManagementPostpaidCurrentDetailsActivity activity;

	/**
	 * 初始化
	 */
	public ConfirmDialogListener(
			VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();

			// 退订
			if (HttpUtil.isNetworkAvailable()) {
				activity.requestMode = 1;
				activity.loadDataDelayed();
			} else {
				activity.showErrorMessage("no_internet");
			}
		}
	}

}
