/*
 * Runs on the UI thread after a passed passcode check, posted by PasscodeCallback. It closes the
 * bill summary screen, reached through callback.parent.activity, and opens the associated account
 * overview with the menu_str_1450 title and menu_id_1450 page ID, logging that page view.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OverviewNavRunnable implements Runnable {
    final PasscodeCallback callback;
    OverviewNavRunnable(PasscodeCallback host) {
        this.callback = host;
    }

    @Override
    public void run() {
        try {
            callback.parent.activity.finish();
            callback.parent.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

            Intent intent = new Intent(MyApplication.getAppContext(), AssociateAccountOverviewActivity.class);
            intent.putExtra("targetHeaderTitle", callback.parent.activity.getResources().getString(R.string.menu_str_1450));
            intent.putExtra("pageID", callback.parent.activity.getResources().getString(R.string.menu_id_1450));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP closes screens above an existing overview screen in the task rather than
            // stacking a new one.
            callback.parent.activity.startActivityForResult(intent, 1);

            PageLogger.INSTANCE.logPage(callback.parent.activity.getResources().getString(R.string.menu_id_1450));
            // Set after startActivity so the enter animation applies to the new screen.
            callback.parent.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
