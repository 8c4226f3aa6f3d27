/*
 * Returns true for every group click, which marks the click as handled. The list therefore never
 * expands or collapses a group when its header is tapped.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

class VasReplaceGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceGroupClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l)
    {
        return true;
    }
}
