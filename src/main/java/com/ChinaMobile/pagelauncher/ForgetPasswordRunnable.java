/*
 * Opens the forgotten-password screen for page ID 100, once PageNavigator posts it to the UI
 * thread, passing the title and page ID from the 100 string resources.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Main.ForgetPassword.ForgetPasswordActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class ForgetPasswordRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    ForgetPasswordRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                ForgetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_100));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_100));
        // The screen is started for a result with request code 1, so the launching activity's
        // onActivityResult receives the outcome when this screen finishes.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
