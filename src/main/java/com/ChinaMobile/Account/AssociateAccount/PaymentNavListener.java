/*
 * Footer action of the bill summary screen: closes it and opens AssociateBillPaymentActivity with
 * the menu_str_1601 title and menu_id_1601 page ID, then logs that page.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class PaymentNavListener implements View.OnClickListener {
    final AssociateBillSummaryActivity activity;
    PaymentNavListener(AssociateBillSummaryActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

        Intent intent = new Intent(MyApplication.getAppContext(), AssociateBillPaymentActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1601));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1601));
        // CLEAR_TOP closes screens above an existing payment screen in the task instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1);

        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1601));
        // Set after startActivity so the enter animation applies to the new screen.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
