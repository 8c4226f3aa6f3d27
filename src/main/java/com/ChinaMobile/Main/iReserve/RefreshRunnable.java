package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

/**
 * After the plan step confirmed an account type: its row is ticked, the others cleared, and the
 * "choose an account type" hint goes away.
 */
class RefreshRunnable implements Runnable {

	final IReserveDetailsPersonalInfoActivity activity;

	RefreshRunnable(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.acctypeRel == null || activity.reserveInfo == null) {
			return;
		}
		int position = -1;
		try {
			position = Integer.parseInt(activity.reserveInfo.get("section_position").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < activity.acctypeRel.getChildCount(); i++) {
			ImageView tick = (ImageView) activity.acctypeRel.getChildAt(i).findViewById(R.id.activity_ireserve_details_item_tickbox);
			if (tick != null) {
				tick.setImageResource(i == position ? R.drawable.tickbox_apply : R.drawable.tickbox_blank);
			}
		}
		if (position >= 0 && activity.acctypeError != null) {
			activity.acctypeError.setVisibility(View.GONE);
		}
	}
}
