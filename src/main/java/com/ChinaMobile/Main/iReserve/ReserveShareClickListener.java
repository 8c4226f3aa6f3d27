/*
 * Handles the share button of IReserveWebViewActivity: each tap logs a "news-share" event with the
 * activity's shareId, then offers the page's title and text to the apps chosen by the user.
 */
package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LanguageLogger;

/**
 * Sends shareTitle and shareContent as plain text through a chooser, as the common web page's
 * share button does.
 */
class ReserveShareClickListener implements View.OnClickListener {

	final IReserveWebViewActivity activity;

	ReserveShareClickListener(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		LanguageLogger.INSTANCE.logLanguage("news-share", activity.shareId);

		Intent shareIntent = new Intent("android.intent.action.SEND");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.setType("text/plain");
		// shareTitle and shareContent are read at tap time, so both must be set, and not null,
		// before the first tap.
		shareIntent.putExtra("android.intent.extra.SUBJECT", this.activity.shareTitle.toString());
		shareIntent.putExtra("android.intent.extra.TEXT", this.activity.shareContent.toString());
		activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share)));
	}
}
