/*
 * Opens the link of a tapped child row in the append-details list with an external ACTION_VIEW
 * intent.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

class ChildUrlClickListener implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    ChildUrlClickListener(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag must read "group,child". For example, "2,0" gives group 2 and child 0. A
            // missing tag or a bad number throws and ends in the catch below.
            String[] settings = view.getTag().toString().split(",");
            int groupPosition = Integer.parseInt(settings[0]);
            int childPosition = Integer.parseInt(settings[1]);
            if (activity.categoryGroups != null && activity.categoryGroups.size() > groupPosition) {
                HashMap<String, Object> childMap = (HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition);
                // An empty url means the child has no link, so nothing opens.
                if (!childMap.get("url").equals("")) {
                    activity.currentUrl = childMap.get("url").toString();
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
                    activity.startActivity(myIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
