/*
 * Opens the live chat web view screen for page ID 7901, once PageNavigator posts it to the UI
 * thread. ID 7900 is routed to BlankFragmentRunnable instead.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.LiveChat.LiveChatWebViewActivity;
import com.ChinaMobile.R;

class LiveChatRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    LiveChatRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                LiveChatWebViewActivity.class);
        // Only this launcher adds NEW_TASK alongside CLEAR_TOP. The title and page ID still come
        // from the 7900 resources, not 7901.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_7900));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_7900));


        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
