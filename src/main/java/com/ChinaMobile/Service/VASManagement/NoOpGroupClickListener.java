/*
 * Consumes every group header click by returning true, so tapping a header never expands or
 * collapses its group.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class NoOpGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    NoOpGroupClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public boolean onGroupClick(android.widget.ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
