/*
 * Shows the activity's context menu for the tapped view. The view is registered first so that the
 * activity's onCreateContextMenu supplies the menu items.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class VasReplaceContextMenuListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceContextMenuListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View view)
    {
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
    }
}
