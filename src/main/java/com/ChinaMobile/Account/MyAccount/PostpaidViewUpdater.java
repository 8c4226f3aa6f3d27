/*
 * Copies the nine display strings prepared by handleAccountResponse into the fragment's text views
 * on the UI thread. It must run only after those fields are set and onCreateView has bound the
 * views. The account number goes into the first phone view and the two plan values into the second
 * and third.
 */
package com.ChinaMobile.Account.MyAccount;

class PostpaidViewUpdater implements Runnable {
	final PostpaidAccountFragment fragment;
	PostpaidViewUpdater(PostpaidAccountFragment parentFragment) {
		fragment = parentFragment;
	}
	
	@Override
	public void run() {
		// set the text of UI components
		fragment.nameText.setText(fragment.accountName);
		fragment.phoneNum1Text.setText(fragment.accountNumber);
		fragment.phoneNum2Text.setText(fragment.cmnChinaPlan);
		fragment.phoneNum3Text.setText(fragment.cmnMacauPlan);
		fragment.addressText.setText(fragment.address);
		fragment.emailText.setText(fragment.email);
		fragment.ratePlanText.setText(fragment.ratePlan);
		fragment.contractEndText.setText(fragment.contractEndDate);
		fragment.rebateText.setText(fragment.handsetRebate);
	}
}
