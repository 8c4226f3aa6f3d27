package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "more" button opens the plan's "more_btn_url" (kept by bindPlanData in moreButtonUrl) in
 * whatever app handles ACTION_VIEW. An empty url opens nothing.
 */
class MoreButtonClickListener implements View.OnClickListener {
	final IReserveDetailsSelectServicePlanActivity activity;

	MoreButtonClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			if (activity.moreButtonUrl != null && !activity.moreButtonUrl.equals("")) {
				activity.currentUrl = activity.moreButtonUrl;
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl)));
			}
		} catch (Exception e) {
			// No app to open the link: only logged
			e.printStackTrace();
		}
	}
}
