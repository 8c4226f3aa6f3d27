package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Footer "previous page" of PrepaidCardInfoDetailsImageActivity: steps back in its own history. */
class ImageLeftClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsImageActivity activity;

	ImageLeftClickListener(PrepaidCardInfoDetailsImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Marks this load as a back step, so onPageFinished does not record it again.
		activity.backPressMode = 1;
		if (activity.history.size() > 0 && activity.historyIndex - 1 >= 0) {
			activity.historyIndex--;
			activity.loadHistoryEntry();
		}
	}
}
