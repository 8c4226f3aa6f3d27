/*
 * Consumes every group-header click in the append-details expandable list, so tapping a header
 * never collapses or expands that group.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

class AppendGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    AppendGroupClickListener(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView list, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list skips its default toggle.
        return true;
    }
}
