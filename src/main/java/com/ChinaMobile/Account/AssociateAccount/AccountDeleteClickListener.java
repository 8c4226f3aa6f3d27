/*
 * Per-row delete button handler, built by the overview refresh task for one account number. A tap
 * shows a two-button confirmation with that number formatted into the message. Confirm, dismiss
 * and cancel go to three dialog listeners that share this object as parent.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.R;

class AccountDeleteClickListener implements View.OnClickListener
{
	final AccountOverviewRefreshTask parent;
	final String accountNumber;
	
	AccountDeleteClickListener(AccountOverviewRefreshTask parent, String account)
	{
		this.parent = parent;
		this.accountNumber = account;
	}
	
	@Override
	public void onClick(View v)
	{
		this.parent.activity.showAlertTextWithButtons(R.string.system_alert, String.format(this.parent.activity.getResources().getString(R.string.acc_associate_account_overview_cancel_account), this.accountNumber), this.parent.activity.getResources().getString(R.string.confirm), this.parent.activity.getResources().getString(R.string.cancel), true, true, new AccountDeleteConfirmClickListener(this), new AccountDeleteDismissListener(this), new AccountDeleteCancelListener(this));
	}
}
