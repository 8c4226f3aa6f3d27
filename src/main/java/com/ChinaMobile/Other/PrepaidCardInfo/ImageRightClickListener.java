package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Footer "next page" of PrepaidCardInfoDetailsImageActivity: steps forward in its own history. */
class ImageRightClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsImageActivity activity;

	ImageRightClickListener(PrepaidCardInfoDetailsImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Marks this load as a forward step, so onPageFinished does not record it again.
		activity.backPressMode = 2;
		if (activity.history.size() > 0 && activity.historyIndex < activity.history.size() - 1) {
			activity.historyIndex++;
			activity.loadHistoryEntry();
		}
	}
}
