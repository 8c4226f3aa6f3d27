/*
 * Dialog button handler that reloads with requestMode 0 when a network is available and shows
 * no_internet otherwise. It ignores which button was pressed, so any button it is attached to
 * triggers the reload.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

/**
 * Current增值业务 - 对话框重试监听
 */
public class RetryDialogListener implements DialogInterface.OnClickListener {

	final VASManagementPostpaidCurrentDetailsActivity activity;

	/**
	 * 初始化
	 */
	public RetryDialogListener(
			VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 重新取数据
		if (HttpUtil.isNetworkAvailable()) {
			activity.requestMode = 0;
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}

}
