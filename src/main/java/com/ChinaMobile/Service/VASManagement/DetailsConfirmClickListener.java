/*
 * Gathers the current selections first, then asks the user to confirm. The positive button goes to
 * DetailsReplaceConfirmListener, which submits them.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class DetailsConfirmClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsConfirmClickListener( VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(View view)
    {
        // collect the current selections
        activity.collectSelections();

        // The selections are collected before the dialog opens, so they are ready when the
        // positive button submits; the negative button has no listener.
        activity.showAlertResWithListeners(R.string.system_alert, R.string.service_vas_management_details_alert_msg_confirm, true, true, new DetailsReplaceConfirmListener(activity), null);
    }
}
