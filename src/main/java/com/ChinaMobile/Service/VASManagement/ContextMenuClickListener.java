/*
 * Opens a context menu for the clicked view. The view is registered first so that the activity
 * builds the menu for it before openContextMenu shows it.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ContextMenuClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
    }
}
