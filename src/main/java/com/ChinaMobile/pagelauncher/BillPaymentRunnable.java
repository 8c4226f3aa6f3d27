/*
 * Opens the bill payment screen for page ID 1600 once PageNavigator posts it to the UI thread,
 * passing the title and page ID read from the 1600 string resources.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class BillPaymentRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    BillPaymentRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                BillPaymentActivity.class);
        // With CLEAR_TOP, a copy of this screen already in the task is brought to the front and
        // the screens above it are finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_1600));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_1600));


        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
