package com.ChinaMobile.Main.iReserve;

import android.view.View;

/** Builds the choice grid once the step data has arrived. */
class ResponseRunnable implements Runnable {
	final IReserveDetailsSelectDeviceActivity activity;

	ResponseRunnable(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.populateItems();
		Object header = activity.data.get("header");
		if (activity.headerText != null && header != null && !header.toString().equals("")
				&& !header.toString().equals("null")) {
			activity.headerText.setText(header.toString());
		}
		// A missing, empty or "null" remark hides the remarks line.
		Object remarks = activity.data.get("remarks");
		if (remarks != null && !remarks.toString().equals("") && !remarks.toString().equals("null")) {
			activity.remarksText.setText(remarks.toString());
			activity.remarksText.setVisibility(View.VISIBLE);
		} else {
			activity.remarksText.setVisibility(View.GONE);
		}
		// Each item is checked in order against the choices before it: an item after one without a
		// choice is dimmed, and choices no product has with the earlier ones are dimmed.
		if (activity.selectedChoices != null) {
			for (int i = 0; i < activity.selectedChoices.length; i++) {
				activity.refreshNextStep(i);
			}
			activity.updateUi();
		}
	}
}
