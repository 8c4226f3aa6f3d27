/*
 * Click handler that logs a "news-share" event with the activity's shareId, then opens the system
 * share chooser with a plain-text ACTION_SEND intent. The chooser title comes from R.string.share.
 */
package com.ChinaMobile.Common;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LanguageLogger;

class ShareClickListener2
implements View.OnClickListener {
private final CommonWebViewActivity2 activity;

ShareClickListener2(final CommonWebViewActivity2 activity2) {
    this.activity = activity2;
}

@Override
public void onClick(final View v) {
    LanguageLogger.INSTANCE.logLanguage("news-share", this.activity.shareId);
    final Intent shareIntent = new Intent("android.intent.action.SEND");
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    shareIntent.setType("text/plain");
    // shareTitle and shareContent are converted with toString, so both must be non-null when the
    // button is tapped.
    shareIntent.putExtra("android.intent.extra.SUBJECT", this.activity.shareTitle.toString());
    shareIntent.putExtra("android.intent.extra.TEXT", this.activity.shareContent.toString());
    this.activity.startActivity(Intent.createChooser(shareIntent, this.activity.getResources().getString(R.string.share)));
}
}
