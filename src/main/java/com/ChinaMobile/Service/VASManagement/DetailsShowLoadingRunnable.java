/*
 * Updates the footer and, when the view exists, shows remarksNoRecordText.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class DetailsShowLoadingRunnable implements Runnable
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsShowLoadingRunnable(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void run()
    {
        activity.updateFooterState();
        if (activity.remarksNoRecordText != null)
            activity.remarksNoRecordText.setVisibility(View.VISIBLE);
    }
}
