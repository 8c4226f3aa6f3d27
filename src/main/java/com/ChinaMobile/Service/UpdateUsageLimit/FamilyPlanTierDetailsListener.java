/*
 * Click listener that opens a tier details screen for a result. It picks the family plan variant
 * when the session is a family account's main account, and the general variant otherwise. Both
 * branches pass a header title and page ID from string resources, set FLAG_ACTIVITY_CLEAR_TOP, log
 * the page ID and apply a slide-in-from-bottom transition.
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

class FamilyPlanTierDetailsListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanTierDetailsListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        // The saved update response is dropped before leaving for the details screen.
        activity.savedResponse = null;
        if(LoginSession.INSTANCE.isFamilyAcc()  && LoginSession.INSTANCE.isFamilyAccMain()) {
            Intent i = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
            i.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1221));
            i.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1221));
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target activity in the
            // task and finishes those above it, instead of stacking another copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started with request code 1, which the result comes back under.
            activity.startActivityForResult(i, 1);
            PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1221));
            // overridePendingTransition must follow the start call to apply to this transition.
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }else {
            Intent i = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
            i.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1220));
            i.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1220));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(i, 1);
            PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1220));
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
