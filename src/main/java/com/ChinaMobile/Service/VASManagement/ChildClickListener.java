/*
 * Opens a child item's link. It reads the "group,child" tag off the clicked view and fetches that
 * child map from the activity's adapter. When the map's url is non-empty, it stores the url in
 * currentUrl and launches an ACTION_VIEW intent for it.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

class ChildClickListener implements View.OnClickListener {
	final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

	ChildClickListener(
			VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// A tag such as "1,3" gives group 1, child 3. A malformed tag, a missing url, or no
			// app able to open the link throws into the catch below.
			String[] idx = v.getTag().toString().split(",");

			int groupPosition = Integer.parseInt(idx[0]);
			int childPosition = Integer.parseInt(idx[1]);

			if (activity.categories != null
					&& activity.categories.size() > groupPosition) {
				// 跳转到对应URL
				HashMap<String, Object> vas = (HashMap<String, Object>) activity.adapter
						.getChild(groupPosition, childPosition);
				if (!vas.get("url").equals("")) {
					activity.currentUrl = vas.get("url").toString();

					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse(activity.currentUrl));
					activity.startActivity(intent);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
