/*
 * Toggles the "selected" flag of the vasList entry at the position stored in the clicked view's
 * tag. It switches that view's background between the cancel tick and the blank box to match, then
 * has the activity update its footer.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class ItemSelectClickListener implements View.OnClickListener {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	ItemSelectClickListener(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			int idx = Integer.parseInt(v.getTag().toString());
			// Out-of-range positions are ignored, while a non-numeric tag or a missing flag throws
			// into the catch.
			if (activity.vasList != null && activity.vasList.size() > idx ) {
				if ( !(Boolean) ((HashMap) activity.vasList.get(idx)).get("selected")  ) {
					((HashMap) activity.vasList.get(idx)).put("selected", true);
					
					// The image is changed on the clicked view directly, so a toggle needs no full
					// list refresh.
					v.setBackgroundResource(R.drawable.tickbox_cancel);
					
					activity.updateFooterState();					
				} else {
					((HashMap) activity.vasList.get(idx)).put("selected", false);
					
					v.setBackgroundResource(R.drawable.tickbox_blank);
					
					activity.updateFooterState();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
