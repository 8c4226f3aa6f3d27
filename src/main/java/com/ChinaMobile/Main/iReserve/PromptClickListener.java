package com.ChinaMobile.Main.iReserve;

import android.view.View;

/**
 * The prompt is the text field's question: a tap on it puts the cursor in the text field. The screen
 * builds it but sets it on no view.
 */
class PromptClickListener implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	PromptClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.planTextField != null) {
			activity.planTextField.requestFocus();
		}
	}
}
