/*
 * Click listener that parses the clicked view's tag as an integer into currentSubIndex, then
 * registers and opens a context menu on that view, so the row index is set before the menu
 * appears.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class FamilyPlanTaggedContextMenuListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanTaggedContextMenuListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.currentSubIndex = Integer.parseInt(v.getTag().toString());
        activity.registerForContextMenu(v);
        activity.openContextMenu(v);
    }
}
