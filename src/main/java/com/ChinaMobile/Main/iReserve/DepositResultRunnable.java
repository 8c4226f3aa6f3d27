package com.ChinaMobile.Main.iReserve;

import android.content.Intent;

import com.ChinaMobile.R;

/**
 * The reservation is made and no deposit is asked: the result screen shows the reply (its order
 * reference and texts, finishType 0 = success). This step closes, so back cannot submit it again.
 */
class DepositResultRunnable implements Runnable {

	final IReserveDetailsConfirmActivity activity;

	DepositResultRunnable(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, IReserveDetailsSuccessActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_33));
		intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_33));
		intent.putExtra("responseStr", activity.lastResponse);
		intent.putExtra("finishType", 0);
		activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
