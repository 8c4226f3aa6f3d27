/*
 * Click handler that opens the tier-limit details screen, but only from the first usage page and
 * only when LoginSession reports a tier limit. The main holder of a family account gets the
 * family-plan screen. Every other session, including a family sub-line, gets the single-account
 * screen. Both branches launch for a result with request code 1, log their page ID and use the
 * same slide-in animation.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenTierDetailsClickListener implements android.view.View.OnClickListener {

    final UsageEnquiryDetailsActivity activity;

    OpenTierDetailsClickListener(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Taps on any page other than index 0, or in sessions without a tier limit, are ignored.
        if (activity.currentPage == 0 && (LoginSession.INSTANCE.isTierLimit())) {
            Intent intent;
            // Both checks are needed: a family account's sub-line fails isFamilyAccMain and falls
            // to the single-account branch.
            if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
                intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
                intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1221));
                intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1221));
                intent.addFlags(0x4000000);
                activity.startActivityForResult(intent, 1);
                PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1221));
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            } else {
                intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
                intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1220));
                intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1220));
                intent.addFlags(0x4000000);
                activity.startActivityForResult(intent, 1);
                PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1220));
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            }
        }
    }
}
