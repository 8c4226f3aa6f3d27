/*
 * Opens the voucher activation screen from the main refill screen, passing its header title and
 * page ID from resources. It then logs that page ID for page tracking.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class RefillVoucherClickListener implements View.OnClickListener {
    final PrepaidCardRefillActivity activity;
    RefillVoucherClickListener(PrepaidCardRefillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillVoucherActivateActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_7502));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_7502));
        // CLEAR_TOP brings back an existing voucher screen in the task instead of adding a
        // duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The ID logged here is the same resource string passed as pageID.
        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_7502));
    }
}
