/*
 * Cancel handler for an alert. Cancelling reloads data with requestMode 0 when a network is
 * available and otherwise shows no_internet, just as RetryDialogListener does for a button press.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

/**
 * Current增值业务 - 对话框取消
 */
public class RetryCancelListener implements DialogInterface.OnCancelListener {

	final VASManagementPostpaidCurrentDetailsActivity activity;

	/**
	 * 初始化
	 */
	public RetryCancelListener(
			VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 重新取数据
		if (HttpUtil.isNetworkAvailable()) {
			activity.requestMode = 0;
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
