package com.ChinaMobile.Main.iReserve;

import android.content.DialogInterface;
import android.content.Intent;

import com.ChinaMobile.R;

import org.json.JSONObject;

/**
 * The reservation is kept but asks a deposit ("need_deposit"): the reply's "deposit" becomes the
 * held deposit (the deposit block shows it) and a dialog asks to pay it. Confirm opens the payment
 * step with the reply (its "payment" part sets up the gateway); cancel stays on this step.
 */
class DepositDialogRunnable implements Runnable, DialogInterface.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	DepositDialogRunnable(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(activity.lastResponse);
			ReserveDataHolder.getInstance().setDeposit(json.optInt("deposit", ReserveDataHolder.getInstance().getDeposit()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.refreshDeposit();
		activity.showAlertTextWithCancel(R.string.system_alert,
				activity.getString(R.string.ireserve_deposit_alert, String.valueOf(ReserveDataHolder.getInstance().getDeposit())),
				true, true, this, null, null);
	}

	/** The dialog's confirm button: on to the payment step. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String title = "";
		try {
			title = new JSONObject(activity.lastResponse).getJSONObject("payment").optString("header");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, IReserveDetailsPaymentActivity.class);
		intent.putExtra("targetHeaderTitle", title);
		intent.putExtra("pageID", activity.pageKey);
		intent.putExtra("responseStr", activity.lastResponse);
		intent.putExtra("deposit", ReserveDataHolder.getInstance().getDeposit());
		intent.putExtra("isURL", true);
		intent.putExtra("isShowFooter", false);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
