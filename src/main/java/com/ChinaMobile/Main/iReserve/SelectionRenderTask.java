package com.ChinaMobile.Main.iReserve;

import android.view.View;

/** Builds the option grid once the step data has arrived. */
class SelectionRenderTask implements Runnable {
	final IReserveDetailsSelectHandsetActivity activity;

	SelectionRenderTask(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.buildSelectionViews();
		Object header = activity.responseMap.get("header");
		if (activity.headerText != null && header != null && !header.toString().equals("")
				&& !header.toString().equals("null")) {
			activity.headerText.setText(header.toString());
		}
		// A missing, empty or "null" remark hides the remarks line.
		Object remarks = activity.responseMap.get("remarks");
		if (remarks != null && !remarks.toString().equals("") && !remarks.toString().equals("null")) {
			activity.remarksText.setText(remarks.toString());
			activity.remarksText.setVisibility(View.VISIBLE);
		} else {
			activity.remarksText.setVisibility(View.GONE);
		}
		// Each step is checked in order against the choices before it: a step after one without a
		// choice is dimmed, and options no product has with the earlier choices are dimmed.
		if (activity.selectedChoices != null) {
			for (int i = 0; i < activity.selectedChoices.length; i++) {
				activity.updateDependentChoices(i);
			}
			activity.refreshUi();
		}
	}
}
