/*
 * Opens the reservation web page in the app's web view screen for page ID 40, once PageNavigator
 * posts it to the UI thread. run sends an empty title and the page ID from the menu_id_40
 * resource. It also sends a fixed address tagged with the current language code and an android
 * platform value, then starts the screen for a result.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Main.iReserve.IReserveWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class ReserveWebRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    ReserveWebRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                IReserveWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_40));
        intent.putExtra(
                "targetURL",
                "https://app-portal.example/cs2/pub/preorder/preorder-home.php?lang=" + LanguageManager.getLangCode() + "&platform=android");
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);

        // The three view extras are sent only by this launcher, while CommonWebRunnable sends just
        // isURL and isShowFooter.
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);

        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
