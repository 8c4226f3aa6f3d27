/*
 * Copies the form activity's address, SIM type, reason and notice into their views and reveals the
 * content; since it touches views it must run on the UI thread.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;

class FormUpdateRunnable implements Runnable {
	final SIMReplacementFormActivity formActivity;

	FormUpdateRunnable(SIMReplacementFormActivity activity) {
		formActivity = activity;
	}
	@Override
	public void run() {
		try {
			formActivity.addressText.setText(formActivity.address);
			// An index outside simNames or reasonNames throws, the catch ends the run and the
			// content stays hidden.
			formActivity.simTypeNameText.setText(formActivity.simNames.get(formActivity.selectedSimIndex));
			formActivity.reasonNameText.setText(formActivity.reasonNames.get(formActivity.selectedReasonIndex));
			formActivity.noticeText.setText(formActivity.quotaRemark);
			formActivity.contentLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {}
	}
}
