package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.R;

import java.util.HashMap;

/**
 * The summary of the confirm step: one line per device step with a chosen product, its choices'
 * texts (e.g. "Standard / Black / 128GB") and then its prices. The plan and its text field rows
 * re-open the plan step (requests 36 and 35); a result 300 from it refreshes this step.
 */
class SummaryRefreshRunnable implements Runnable, View.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	SummaryRefreshRunnable(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.phoneLayout == null) {
			return;
		}
		activity.phoneLayout.removeAllViews();
		ReserveDataHolder holder = ReserveDataHolder.getInstance();
		for (int step = 0; step < holder.getPreorderItemCount(); step++) {
			HashMap product = holder.getPreorderItem(step);
			if (product == null) {
				continue;
			}
			StringBuilder text = new StringBuilder();
			HashMap[] choices = holder.getSelectedChoices(step);
			if (choices != null) {
				for (HashMap choice : choices) {
					if (choice != null && choice.get("choice_text") != null) {
						text.append(text.length() > 0 ? " / " : "").append(choice.get("choice_text"));
					}
				}
			}
			// Without the step's choices the product's own submit value names it.
			if (text.length() == 0 && product.get("submit_value") != null) {
				text.append(product.get("submit_value"));
			}
			if (product.get("prices") instanceof HashMap) {
				for (Object price : ((HashMap) product.get("prices")).values()) {
					text.append("\n").append(price);
				}
			}
			TextView line = new TextView(activity);
			line.setText(text);
			activity.phoneLayout.addView(line);
		}
		activity.planRel.setOnClickListener(this);
		activity.personalTelRel.setOnClickListener(this);
	}

	/** The plan or text field row: the plan step of the chosen account type, to edit them. */
	@Override
	public void onClick(View view) {
		HashMap section = ReserveDataHolder.getInstance().getSectionData();
		if (section == null || ReserveDataHolder.getInstance().getPlan() == null) {
			return;
		}
		Intent intent = new Intent(activity, IReserveDetailsSelectServicePlanActivity.class);
		int position = -1;
		String title = "";
		try {
			position = Integer.parseInt(section.get("section_position").toString());
			title = ((HashMap) ((java.util.List) section.get("choices")).get(position)).get("choice_desc").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("targetHeaderTitle", title);
		intent.putExtra("pageID", activity.pageKey);
		intent.putExtra("section_position", position);
		activity.startActivityForResult(intent, view == activity.planRel ? 36 : 35);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
