/*
 * Leaves the associated-account payment screen for the regular bill payment screen, passing the
 * title and page ID from the menu_str_1600 and menu_id_1600 strings and logging that page.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class BillPaymentNavListener implements View.OnClickListener {
    final AssociateBillPaymentActivity activity;
    BillPaymentNavListener(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
            // The current screen finishes first so back does not return here; CLEAR_TOP closes any
            // screens above an existing BillPaymentActivity in the task instead of stacking
            // another.
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

            Intent intent = new Intent(MyApplication.getAppContext(), BillPaymentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1600));
            intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1600));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);

            PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1600));
    }
}
