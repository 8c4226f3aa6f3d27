package com.ChinaMobile.Main.iReserve;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/** Confirms the step: keeps the matched product and the choices, then returns to the caller. */
class RightFooterClickListener implements View.OnClickListener {
	final IReserveDetailsSelectDeviceActivity activity;

	RightFooterClickListener(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Nothing to confirm before the step data has arrived.
		if (activity.items == null || activity.selectedChoices == null) return;
		// A missing choice shows that item's alert and the screen stays.
		if (!activity.isSelectionValid()) return;
		activity.saveSelectedProduct();
		ReserveDataHolder holder = ReserveDataHolder.getInstance();
		holder.setSelectedChoices(activity.stepPosition, activity.selectedChoices);
		holder.setDeposit(largestDeposit(holder));
		// From the confirm screen, 300 tells it the selection changed (it refreshes its summary and
		// deposit); otherwise the step is done and the caller goes on.
		activity.setResult(activity.fromConfirm ? 300 : Activity.RESULT_OK);
		activity.onBackPressed();
	}

	/** The deposit asked: the largest "deposit" among the products chosen in all steps, 0 if none. */
	static int largestDeposit(ReserveDataHolder holder) {
		int deposit = 0;
		for (int i = 0; i < holder.getPreorderItemCount(); i++) {
			HashMap product = holder.getPreorderItem(i);
			if (product == null || product.get("deposit") == null) continue;
			try {
				deposit = Math.max(deposit, (int) Double.parseDouble(product.get("deposit").toString()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return deposit;
	}
}
