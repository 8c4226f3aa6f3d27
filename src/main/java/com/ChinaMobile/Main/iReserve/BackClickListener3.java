package com.ChinaMobile.Main.iReserve;

import android.view.View;

/**
 * Header back of the plan step. It goes through onBackPressed, so the step closes without result
 * 300 and its caller keeps (or restores) the plan as it was.
 */
class BackClickListener3 implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	BackClickListener3(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
