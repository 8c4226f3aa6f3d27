/*
 * Reopens the tutorial screen for page ID 8500, once PageNavigator posts it to the UI thread, with
 * the page ID from the 8500 resource.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Main.Tutorial.TutorialActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class TutorialRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    TutorialRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                TutorialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_8500));
        // Unlike the other launchers here, this one sends no title, and isFromSetting is set to
        // true.
        intent.putExtra("isFromSetting", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
