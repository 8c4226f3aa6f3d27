/*
 * Click handler on the sell screen that opens the usage tier details, choosing the family plan
 * screen only for the main member of a family account. Both paths pass a header title and page id
 * from resources, clear the top of the task, and slide the new screen in from the bottom.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsActivity;
import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsFamilyPlanActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class UsageTierClickListener implements View.OnClickListener {
    final TradeDataSellActivity activity;

    UsageTierClickListener(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass; a family member who is not the main account gets the standard
        // screen.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
            intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1221));
            intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1221));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivityForResult(intent, 1);
            // Only the family path logs the page, and it does so after the screen has been
            // started.
            PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_1221));
            this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            return;
        }
        Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1220));
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1220));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1200 differs from the family path's 1, so a result handler can tell which
        // screen returned.
        this.activity.startActivityForResult(intent, 1200);
        this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
