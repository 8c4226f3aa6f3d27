/*
 * Group click listener for the replace-details list. It returns true so the ExpandableListView
 * treats the click as handled and skips its own expand-or-collapse for that group.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickIgnoreListener implements ExpandableListView.OnGroupClickListener {
	final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

	GroupClickIgnoreListener(
			VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// consume the click so groups do not collapse
		return true;
	}
}
