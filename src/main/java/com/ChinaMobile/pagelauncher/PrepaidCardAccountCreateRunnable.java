/*
 * Opens prepaid card account creation for page ID 200, once PageNavigator posts it to the UI
 * thread, with the title and page ID from the 200 string resources.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Main.Register.PrepaidCardAccountCreateActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class PrepaidCardAccountCreateRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    PrepaidCardAccountCreateRunnable(final PageNavigator parent,
                    final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                PrepaidCardAccountCreateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_200));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_200));
        // The screen is started for a result with request code 1. The slide-up transition is set
        // right after, the only point where it takes effect.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
