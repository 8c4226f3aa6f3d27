package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.R;

/**
 * Shows the deposit the chosen products ask (ReserveDataHolder.getDeposit, e.g. "$500") in the
 * confirm step's deposit block. Posted only while there is a deposit.
 */
class DepositRefreshRunnable implements Runnable {

	final IReserveDetailsConfirmActivity activity;

	DepositRefreshRunnable(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.depositRel == null) {
			return;
		}
		activity.depositRel.setVisibility(View.VISIBLE);
		activity.depositTitle.setText(R.string.ireserve_deposit);
		activity.depositSubtitle.setText("$" + ReserveDataHolder.getInstance().getDeposit());
	}
}
