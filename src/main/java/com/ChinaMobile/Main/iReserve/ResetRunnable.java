package com.ChinaMobile.Main.iReserve;

import android.widget.ImageView;

import com.ChinaMobile.R;

/**
 * No account type is chosen any more (section_position -1): every account type row is cleared.
 */
class ResetRunnable implements Runnable {

	final IReserveDetailsPersonalInfoActivity activity;

	ResetRunnable(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.acctypeRel == null) {
			return;
		}
		for (int i = 0; i < activity.acctypeRel.getChildCount(); i++) {
			ImageView tick = (ImageView) activity.acctypeRel.getChildAt(i).findViewById(R.id.activity_ireserve_details_item_tickbox);
			if (tick != null) {
				tick.setImageResource(R.drawable.tickbox_blank);
			}
		}
	}
}
