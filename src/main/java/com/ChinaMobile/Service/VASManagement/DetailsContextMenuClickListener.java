package com.ChinaMobile.Service.VASManagement;

import android.view.View;

// Handles clicks of the selectable vas item which shows the context menu
class DetailsContextMenuClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsContextMenuClickListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(View view)
    {
        // create the context menu
        activity.registerForContextMenu(view);
        // The view must be registered before openContextMenu, otherwise no menu is built for it.
        activity.openContextMenu(view);
    }

}
