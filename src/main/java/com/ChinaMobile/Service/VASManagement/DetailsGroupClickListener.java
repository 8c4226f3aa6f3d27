/*
 * Group click handler whose onGroupClick returns true. This consumes the click, so the list never
 * collapses or expands a group on tap and the groups stay as DetailsRefreshRunnable expanded them.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

// Disabled group collapse/expansion of the expandable listview
class DetailsGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsGroupClickListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    { return true; }
}
