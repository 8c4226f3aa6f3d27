/*
 * Sets the footer to the first footer string, a space, recordCount, a space and the second string,
 * so a count of 5 reads as first string + " 5 " + second string. An empty list leaves the footer
 * as it was.
 */
package com.ChinaMobile.Account.MyAccount;

import com.ChinaMobile.R;

class PrepaidFooterUpdater implements Runnable {
	final MyAccountPrepaidDetailsActivity activity;

	PrepaidFooterUpdater(MyAccountPrepaidDetailsActivity parentActivity) {
		activity = parentActivity;
	}

	@Override
	public void run() {
		if(activity.rechargeRecords!=null && activity.rechargeRecords.size()>0){
			String str = activity.getResources().getText(R.string.acc_myaccount_prepaid_details_footer_str1) + " " + activity.recordCount + " " + activity.getResources().getText(R.string.acc_myaccount_prepaid_details_footer_str2);
			activity.footerText.setText(str);
		}
	}
}
