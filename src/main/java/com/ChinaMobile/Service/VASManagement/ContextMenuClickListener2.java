/*
 * Shows the activity's context menu for the tapped view. It registers the view first so that the
 * activity's onCreateContextMenu supplies the menu items.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ContextMenuClickListener2 implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    ContextMenuClickListener2(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
    }
}
