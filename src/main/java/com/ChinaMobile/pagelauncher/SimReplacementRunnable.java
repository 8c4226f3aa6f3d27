/*
 * Opens the SIM replacement screen for page ID 3900, once PageNavigator posts it to the UI thread,
 * with the title and page ID from the 3900 string resources and a slide-up transition.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.SIMReplacement.SIMReplacementActivity;

class SimReplacementRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    SimReplacementRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {

        Intent intent = new Intent(MyApplication.getAppContext(),
                SIMReplacementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_3900));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_3900));
        // This is a plain startActivity, so unlike the 3503 and 3520 screens, no result is
        // delivered back to the caller.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
