/*
 * Positive-button handler like ConfirmDialogListener, except that it copies sugPlanDate into
 * serviceEffDate before setting requestMode to 1 and calling loadDataDelayed. Other buttons do
 * nothing, and a missing network shows no_internet instead.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

/**
 * Current增值业务 - 对话框确认监听
 */
public class ConfirmReplaceListener implements DialogInterface.OnClickListener {

	final VASManagementPostpaidCurrentDetailsActivity activity;

	/**
	 * 初始化
	 */
	public ConfirmReplaceListener(
			VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();

			// 推荐替换
			if (HttpUtil.isNetworkAvailable()) {
				activity.serviceEffDate = activity.sugPlanDate;
				activity.requestMode = 1;
				activity.loadDataDelayed();
			} else {
				activity.showErrorMessage("no_internet");
			}
		}
	}

}
