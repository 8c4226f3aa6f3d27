/*
 * Consumes taps on group headers in the available-services list: returning true marks the click as
 * handled, so the list does not expand or collapse the group.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ExpandableListView;

class AvailableGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	AvailableGroupClickListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
	                            int groupPosition, long id) {
		return true;
	}
}
