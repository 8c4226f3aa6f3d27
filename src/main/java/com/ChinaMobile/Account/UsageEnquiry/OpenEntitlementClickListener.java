/*
 * Click handler that opens UsageEntitlementActivity from the usage details screen, passing the
 * header title, page ID and billing period. It then logs the page view and slides the new screen
 * in from the bottom.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEntitlementClickListener implements android.view.View.OnClickListener {

    final UsageEnquiryDetailsActivity activity;

    OpenEntitlementClickListener(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent(MyApplication.getAppContext(), UsageEntitlementActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_1230));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_1230));
        // The period travels as its string form, e.g. 1 becomes "1", so the receiving side reads
        // it as a string extra.
        intent.putExtra("period", (new StringBuilder()).append("").append(activity.period).toString());
        intent.addFlags(0x4000000);
        activity.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_1230));
        // Called right after startActivityForResult, so the slide-in and hold animations replace
        // the default transition.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
