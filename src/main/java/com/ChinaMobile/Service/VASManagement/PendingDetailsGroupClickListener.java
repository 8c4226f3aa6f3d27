/*
 * Group-click listener for the pending-details expandable list. It returns true for every group,
 * which consumes the tap so ExpandableListView never collapses or expands a group by click.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

//待处理工单明细GroupItem点击监听器，消费点击使分组不会折叠
class PendingDetailsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsGroupClickListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
