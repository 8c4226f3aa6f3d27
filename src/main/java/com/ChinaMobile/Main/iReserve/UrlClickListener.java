package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * The link under a plan row opens the plan's "choice_url" in whatever app handles ACTION_VIEW. The
 * row index is the view's tag (set in bindChoices). An empty url opens nothing.
 */
class UrlClickListener implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	UrlClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			int position = ((Integer) view.getTag()).intValue();
			if (activity.choices != null && position < activity.choices.size()) {
				HashMap choice = (HashMap) activity.choices.get(position);
				if (choice.get("choice_url") != null && !choice.get("choice_url").toString().equals("")) {
					activity.currentUrl = choice.get("choice_url").toString();
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl)));
				}
			}
		} catch (Exception e) {
			// No app to open the link: only logged
			e.printStackTrace();
		}
	}
}
