package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

/**
 * Footer "confirm" of both form steps.
 * - Personal info: validateForm shows every failing hint and stores what passes; only a valid form
 *   goes on to the confirm step (request 33; a 200 from it closes the personal info step too).
 * - Confirm: submits the reservation. submitPreorder posts on the calling thread, so it runs on a
 *   thread of its own (run) behind the loading dialog; the reply is handled there.
 */
class FooterRightListener implements View.OnClickListener, Runnable {

	final IReserveDetailsPersonalInfoActivity personalInfoActivity;
	final IReserveDetailsConfirmActivity confirmActivity;

	FooterRightListener(IReserveDetailsPersonalInfoActivity activity) {
		this.personalInfoActivity = activity;
		this.confirmActivity = null;
	}

	FooterRightListener(IReserveDetailsConfirmActivity activity) {
		this.personalInfoActivity = null;
		this.confirmActivity = activity;
	}

	@Override
	public void onClick(View view) {
		if (personalInfoActivity != null) {
			if (personalInfoActivity.validateForm()) {
				Intent intent = new Intent(personalInfoActivity, IReserveDetailsConfirmActivity.class);
				TextView title = personalInfoActivity.headerTitleView;
				intent.putExtra("targetHeaderTitle", title != null ? title.getText().toString() : "");
				intent.putExtra("pageID", personalInfoActivity.pageKey);
				personalInfoActivity.startActivityForResult(intent, 33);
				personalInfoActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
			}
			return;
		}
		// The button is disabled (dimmed) until the terms page has loaded and the box is ticked.
		if (!view.isEnabled()) {
			return;
		}
		if (HttpUtil.isNetworkAvailable()) {
			confirmActivity.showLoadingProgress();
			new Thread(this).start();
		} else {
			confirmActivity.showErrorMessage("no_internet");
		}
	}

	/** The confirm step's submission, off the UI thread (also used by RetryDialogRunnable). */
	@Override
	public void run() {
		confirmActivity.submitPreorder();
	}
}
