/*
 * Opens the family plan usage limit details screen for page ID 3503, once PageNavigator posts it
 * to the UI thread, with the title and page ID from the 3503 string resources.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsgaeLimitDetailsFamilyPlanActivity;

class UsageLimitDetailsRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    UsageLimitDetailsRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                UpdateUsgaeLimitDetailsFamilyPlanActivity.class);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_3503));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_3503));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The screen is started for a result with request code 1, so the launching activity's
        // onActivityResult hears back when it closes.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
