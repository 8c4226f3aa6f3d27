/*
 * Click handler that moves UsageEnquiryDetailsActivity back one usage period and redraws it. On
 * the first page, index 0, the tap is ignored.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class PreviousPageClickListener implements android.view.View.OnClickListener {

    final UsageEnquiryDetailsActivity activity;

    PreviousPageClickListener(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        if (activity.currentPage > 0) {
            activity.currentPage = activity.currentPage - 1;
            activity.refreshPage();
        }
    }
}
