/*
 * Registers the tapped view for the activity's context menu and opens that menu at once, so a
 * single tap shows it.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

class ContextMenuListener implements View.OnClickListener {
    final SettingSecurityDetailsActivity activity;

    ContextMenuListener(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.registerForContextMenu(v);
        activity.openContextMenu(v);
    }
}
