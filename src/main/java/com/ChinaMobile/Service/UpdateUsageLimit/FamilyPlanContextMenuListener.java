/*
 * Click listener that registers the clicked view for a context menu and opens it straight away;
 * the view must be registered first, or openContextMenu has no menu to show.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class FamilyPlanContextMenuListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanContextMenuListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.registerForContextMenu(v);
        activity.openContextMenu(v);
    }
}
