/*
 * Opens a context menu for the clicked view. The view is registered for a context menu first,
 * because openContextMenu can only show a menu for a registered view.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

//点击后注册并弹出context menu监听器
class ReplaceDetailsContextMenuClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsContextMenuClickListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.registerForContextMenu(v);
        this.activity.openContextMenu(v);
    }
}
