package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

/**
 * Confirm of the plan step. validateInput shows the plan's own alert and keeps the step open when
 * the text field or the plan choice is missing; it has already written "textfield_value" into the
 * plan map. On success the account type whose plans these are ("section_position" extra) becomes the
 * chosen one, and the step closes with result 300 ("changed"), which the personal info step
 * (request 34) and the confirm step (35/36) read.
 */
class FooterClickListener implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	FooterClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View view) {
		try {
			if (!activity.validateInput()) {
				return;
			}
		} catch (Exception e) {
			// A plan map without its alert texts fails here: the step stays open
			e.printStackTrace();
			return;
		}
		HashMap accountType = ReserveDataHolder.getInstance().getAccountType();
		if (accountType != null) {
			accountType.put("section_position", Integer.valueOf(activity.sectionPosition));
		}
		activity.setResult(300);
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
