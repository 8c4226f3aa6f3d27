/*
 * Copies the parsed query fields from the activity into its text views, sets row and button
 * visibility, and reveals the content block. As a Runnable it can be posted to the UI thread.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;

class SIMReplacementQueryUpdateUiRunnable implements Runnable {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryUpdateUiRunnable(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.dateText.setText(activity.enterDate);
			activity.appTypeText.setText(activity.applyType);
			activity.changePlanText.setText(activity.pendingRpName);
			// The plan row is hidden when pendingRpName is null or empty. For example, "" gives
			// GONE, so no blank plan line shows.
			if (activity.pendingRpName == null || activity.pendingRpName.equals(""))
				activity.changePlanLayout.setVisibility(View.GONE);
			else
				activity.changePlanLayout.setVisibility(View.VISIBLE);
			activity.simTypeText.setText(activity.simDescription);
			activity.issueDateText.setText(activity.deliveryStatus);
			activity.issueRemarkText.setText(activity.deliveryRemark);
			// The remark view is only ever made visible here and is never hidden, so the layout's
			// starting visibility covers the empty-remark case.
			if (!activity.deliveryRemark.equals(""))
				activity.issueRemarkText.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			if (activity.showResendButton)
				activity.issueAgainButton.setVisibility(View.VISIBLE);
			else
				activity.issueAgainButton.setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}
}
