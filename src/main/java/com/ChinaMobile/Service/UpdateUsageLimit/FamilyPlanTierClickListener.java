/*
 * On a click, opens the tier details screen, chosen from the login session. The main holder of a
 * family account gets the family plan variant with the menu 1221 strings, and every other user
 * gets the single variant with the menu 1220 strings. Both paths start the screen for a result
 * with request code 1, log the page ID and slide the new screen up over a held one.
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

class FamilyPlanTierClickListener implements View.OnClickListener {
    final UpdateUsageLimitFamilyPlanFragment fragment;

    FamilyPlanTierClickListener(UpdateUsageLimitFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View viewButton2) {
        // Drops the fragment's lastResponse before leaving the screen.
        this.fragment.lastResponse = null;
        Intent intentFP;
        // Both checks must hold, so a family account that is not the main one takes the else
        // branch.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            intentFP = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsFamilyPlanActivity.class);
            intentFP.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1221));
            intentFP.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1221));
            // Activities above an existing instance of
            // the target are closed instead of a new copy being stacked.
            intentFP.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.fragment.startActivityForResult(intentFP, 1);
            PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1221));
            this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else {
            // Uses the same flags, request code and transition as above; only the target screen
            // and the menu strings differ.
            intentFP = new Intent(MyApplication.getAppContext(), UsageEnquiryTierDetailsActivity.class);
            intentFP.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1220));
            intentFP.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1220));
            intentFP.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.fragment.startActivityForResult(intentFP, 1);
            PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1220));
            this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
