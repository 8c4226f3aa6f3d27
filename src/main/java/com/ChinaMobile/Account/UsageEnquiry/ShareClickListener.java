/*
 * Share button of the usage screen: each tap logs the share under "news-share" with the screen's
 * shareId, then offers the screen's title and content as plain text to whichever app the user
 * picks from a chooser.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LanguageLogger;

class ShareClickListener implements View.OnClickListener {

    final UsageEntitlementActivity activity;

    ShareClickListener(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LanguageLogger.INSTANCE.logLanguage("news-share", activity.shareId);

        Intent shareIntent = new Intent("android.intent.action.SEND");
        // The chosen app's screen is dropped from this task whenever the task is reset.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", this.activity.shareTitle.toString());
        shareIntent.putExtra("android.intent.extra.TEXT", this.activity.shareContent.toString());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share)));
    }
}
