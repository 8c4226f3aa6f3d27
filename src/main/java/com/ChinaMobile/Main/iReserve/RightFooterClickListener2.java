package com.ChinaMobile.Main.iReserve;

import android.app.Activity;
import android.view.View;

/** Confirms the step: keeps the matched product and the choices, then returns to the caller. */
class RightFooterClickListener2 implements View.OnClickListener {
	final IReserveDetailsSelectHandsetActivity activity;

	RightFooterClickListener2(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Nothing to confirm before the step data has arrived.
		if (activity.steps == null || activity.selectedChoices == null) return;
		// A missing choice shows that step's alert and the screen stays.
		if (!activity.isSelectionComplete()) return;
		activity.selectMatchingProduct();
		ReserveDataHolder holder = ReserveDataHolder.getInstance();
		holder.setSelectedChoices(activity.stepPosition, activity.selectedChoices);
		holder.setDeposit(RightFooterClickListener.largestDeposit(holder));
		// From the confirm screen, 300 tells it the selection changed (it refreshes its summary and
		// deposit); otherwise the step is done and the caller goes on.
		activity.setResult(activity.isFromConfirm ? 300 : Activity.RESULT_OK);
		activity.onBackPressed();
	}
}
