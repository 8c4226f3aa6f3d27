/*
 * Toolbar click handler that forwards every click to the details activity's onBackPressed.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    ToolbarBackListener ( VASManagementPostpaidAvailableDetailsActivity activity )
    { this.activity = activity; }

    public void onClick(View view)
    { activity.onBackPressed(); }
}
