package com.ChinaMobile.Account.UsageEnquiry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class FamilyPlanUpdateLimitClickListener implements View.OnClickListener {

    final UsageEnquiryTierDetailsFamilyPlanActivity owner;

    FamilyPlanUpdateLimitClickListener(final UsageEnquiryTierDetailsFamilyPlanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        final Intent resultIntent = new Intent();
        // For an activity embedded in a parent, the result is set on the parent instead.
        if (owner.getParent() == null)
            owner.setResult(Activity.RESULT_OK, resultIntent);
        else
            owner.getParent().setResult(Activity.RESULT_OK, resultIntent);

        // The family plan limit page is chosen only when the session is both a family account and
        // its main account; all others get the standard page.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            PresentViewUtility.handleUrlScheme(owner.getBaseActivity(), v, "openpage://" + PageInfo.P_FUNC_UpdateUsgaeLimitDetailsFamilyPlanActivity.getPageId());
        } else {
            PresentViewUtility.handleUrlScheme(owner.getBaseActivity(), v, "openpage://" + PageInfo.P_FUNC_UpdateUsageLimitFragment.getPageId());
        }

    }
}
