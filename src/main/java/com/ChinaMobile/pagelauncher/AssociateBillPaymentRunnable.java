/*
 * Opens the associate-account bill payment screen for page ID 1601, once PageNavigator posts it to
 * the UI thread. run fills the title and pageID extras from the 1601 string resources, starts the
 * screen, then sets its slide-up transition.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Account.AssociateAccount.AssociateBillPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class AssociateBillPaymentRunnable implements Runnable {
    final PageNavigator outer;
    final Activity activity;

    AssociateBillPaymentRunnable(final PageNavigator parent, final Activity activity) {
        outer = parent;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                AssociateBillPaymentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(
                R.string.menu_str_1601));
        intent.putExtra("pageID", activity.getResources().getString(
                R.string.menu_id_1601));


        activity.startActivity(intent);
        // The transition only takes effect when it is set right after startActivity, so this call
        // must stay after it.
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
