/*
 * Click listener that registers the tapped view for the activity's context menu and then opens
 * that menu on it at once.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class ContextMenuListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    ContextMenuListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerForContextMenu(v);
        activity.openContextMenu(v);
    }
}
