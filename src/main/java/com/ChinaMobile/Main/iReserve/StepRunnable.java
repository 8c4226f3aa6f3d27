/*
 * Fills the account type section of IReserveDetailsPersonalInfoActivity from its reserveInfo map,
 * replacing any rows built before; ResetRunnable later blanks these same tick boxes by their id.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the account type section from the step data: its "section_name" as header and one row per
 * choice ("choice_desc"), none ticked yet. A row's tag is its index into "choices".
 */
class StepRunnable implements Runnable {

	final IReserveDetailsPersonalInfoActivity activity;

	StepRunnable(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Until the section container and the step data both exist there is nothing to build, and
		// the header is left as it is.
		if (activity.acctypeRel == null || activity.reserveInfo == null) {
			return;
		}
		if (activity.reserveInfo.get("section_name") != null) {
			activity.acctypeHeader.setText(activity.reserveInfo.get("section_name").toString());
		}
		// The old rows go before the check on "choices", so step data without "choices" leaves
		// only the header and an empty section.
		activity.acctypeRel.removeAllViews();
		ArrayList choices = (ArrayList) activity.reserveInfo.get("choices");
		if (choices == null) {
			return;
		}
		for (int i = 0; i < choices.size(); i++) {
			HashMap choice = (HashMap) choices.get(i);
			View row = LayoutInflater.from(activity).inflate(R.layout.activity_ireserve_details_item, null);
			TextView text = (TextView) row.findViewById(R.id.activity_ireserve_details_item_text);
			ImageView tick = (ImageView) row.findViewById(R.id.activity_ireserve_details_item_tickbox);
			text.setText(choice.get("choice_desc") != null ? choice.get("choice_desc").toString() : "");
			tick.setImageResource(R.drawable.tickbox_blank);
			row.setTag(Integer.valueOf(i));
			// One listener serves every row; the row's tag tells it which choice was tapped.
			row.setOnClickListener(activity.acctypeClickListener);
			activity.acctypeRel.addView(row);
		}
	}
}
