/*
 * Refreshes the prepaid screen after a successful reply. It shows the no-record text when the list
 * is empty, then updates the footer and tells the adapter that the data changed.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;

class PrepaidUiUpdater implements Runnable {
	final MyAccountPrepaidDetailsActivity activity;
	PrepaidUiUpdater(MyAccountPrepaidDetailsActivity parentActivity) {
		activity = parentActivity;
	}
	
	@Override
	public void run() {
		if (activity.rechargeRecords == null || activity.rechargeRecords.size() <= 0) {
			activity.noRecordText.setVisibility(View.VISIBLE);
		}
		activity.updateFooter();
		activity.adapter.notifyDataSetChanged();
	}
}
