/*
 * Opens the upgrade rate plan details screen for page ID 3520, once PageNavigator posts it to the
 * UI thread. It starts the screen for a result, so the caller's onActivityResult sees request code
 * 1.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsActivity;

class RatePlanDetailsRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    RatePlanDetailsRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                UpgradeRatePlanDetailsActivity.class);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_3520));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_3520));
        // The flag is added after the extras here, which makes no difference, since the intent is
        // only read when startActivityForResult is called.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
