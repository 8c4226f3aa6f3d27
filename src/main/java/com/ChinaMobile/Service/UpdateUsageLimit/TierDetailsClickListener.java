/*
 * Click handler that opens a tier details screen for a result. It picks the family-plan version
 * when the session is a family account and also the main account, and the standard version
 * otherwise. Both paths set a header title and page ID, clear the top of the stack, log the page
 * and play the same slide-in transition.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsActivity;
import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsFamilyPlanActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class TierDetailsClickListener implements View.OnClickListener {
    final UpdateUsageLimitDetailFragment owner;

    TierDetailsClickListener(UpdateUsageLimitDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // If either check fails, the standard screen opens; this covers a non-family account and a
        // family account that is not the main one.
        if (!LoginSession.INSTANCE.isFamilyAcc() || !LoginSession.INSTANCE.isFamilyAccMain()) {
            Intent intent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
            intent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_1220));
            intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_1220));
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task and
            // finishes the activities above it, instead of stacking a duplicate.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivityForResult(intent, 1);
            PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_1220));
            owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            return;
        }

        Intent familyPlanIntent = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
        String familyPageId = owner.getResources().getString(R.string.menu_id_1221);
        familyPlanIntent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_1221));
        familyPlanIntent.putExtra("pageID", familyPageId);
        familyPlanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivityForResult(familyPlanIntent, 1);
        PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_1221));
        owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
