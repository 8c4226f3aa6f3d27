/*
 * Click handler that advances UsageEnquiryDetailsActivity to the next usage period and redraws it.
 * Pages index usageDates, so with 3 dates, taps on page 2 do nothing.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class NextPageClickListener implements android.view.View.OnClickListener {

    final UsageEnquiryDetailsActivity activity;

    NextPageClickListener(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        if (activity.currentPage < activity.usageDates.size() - 1) {
            activity.currentPage = activity.currentPage + 1;
            activity.refreshPage();
        }
    }
}
