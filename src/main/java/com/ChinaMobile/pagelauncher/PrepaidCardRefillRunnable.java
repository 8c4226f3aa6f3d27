package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity;
import com.ChinaMobile.R;

/**
 * Serves both 2200 and 7500. The title is always the 7500 one; the requested ID is passed on, so
 * the refill screens can tell 2200 (the logged-in number's own refill) apart.
 */
class PrepaidCardRefillRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;
    final String pageID;

    PrepaidCardRefillRunnable(final PageNavigator parent, final Activity activity, final String pageID) {
        outer = parent;
        this.activity = activity;
        this.pageID = pageID;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                PrepaidCardRefillActivity.class);
        // CLEAR_TOP finishes everything above an existing instance in the task instead of adding
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_7500));
        intent.putExtra("pageID", pageID);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
