/*
 * Click handler that forwards every click to the details activity's onBackPressed, so the button
 * behaves like the system back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    BackButtonListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(View view)
    { activity.onBackPressed(); }
}
