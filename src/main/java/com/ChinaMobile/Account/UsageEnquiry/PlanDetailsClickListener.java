/*
 * Opens tier details from the usage enquiry fragment: the family plan activity for a family
 * account's main account, the standard activity otherwise. Each path passes a header title and
 * page id from resources, starts for a result with request code 1, logs the page and slides the
 * screen in from the bottom.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class PlanDetailsClickListener implements View.OnClickListener {

    final UsageEnquiryFragment owner;

    PlanDetailsClickListener(final UsageEnquiryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // Clears the fragment's cached response before leaving the screen.
        owner.cachedResponse = null;
        // Both checks must pass; a family sub-account or a non-family account goes to
        // UsageEnquiryTierDetailsActivity.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            final Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
            intent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_1221));
            intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_1221));
            // CLEAR_TOP: if the activity is already in the task, those above it are finished and
            // it is brought forward instead of a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 1 comes back to the fragment's onActivityResult.
            owner.startActivityForResult(intent, 1);
            PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_1221));
            owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);     // anim
        } else {
            final Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
            intent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_1220));
            intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_1220));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivityForResult(intent, 1);
            PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_1220));
            owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);     // anim
        }

    }
}
