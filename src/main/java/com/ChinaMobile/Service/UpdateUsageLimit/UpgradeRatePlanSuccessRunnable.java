/*
 * Runnable that switches the rate plan details screen to its success state. It logs the success
 * page, retitles the header, and hides the four title views and the footer. It then shows the
 * success description and a success remark, scrolls to the top and opens the upgrade_success
 * result dialog.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class UpgradeRatePlanSuccessRunnable implements Runnable {
    final UpgradeRatePlanDetailsActivity activity;

    UpgradeRatePlanSuccessRunnable(UpgradeRatePlanDetailsActivity owner) {
        activity=owner;
    }

    @Override
    public void run() {

        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3530));
        if (activity.headerTitle != null) {
            activity.headerTitle.setText(activity.getResources().getString(R.string.menu_str_3530));
        }
        activity.titleView1.setVisibility(View.GONE);
        activity.titleView2.setVisibility(View.GONE);
        activity.titleView3.setVisibility(View.GONE);
        activity.titleView4.setVisibility(View.GONE);
        // titleView3 comes back only when a success description exists; otherwise it stays hidden.
        if (activity.successDesc != null) {
            activity.titleView3.setText(activity.successDesc);
            activity.titleView3.setVisibility(View.VISIBLE);
        }
        activity.footer.setVisibility(View.GONE);
        // titleView1 is shown again with a fixed success remark from resources.
        if (activity.titleView1 != null) {
            activity.titleView1.setText(activity.getResources().getString(R.string.service_change_rate_plan_details_success_remarks_1));
            activity.titleView1.setVisibility(View.VISIBLE);
        }
        if (activity.scrollView != null) {
            // Scrolling to 0, 0 brings the success text at the top into view.
            activity.scrollView.scrollTo(0, 0);
        }
        activity.showResultDialog("upgrade_success");
    }
}
