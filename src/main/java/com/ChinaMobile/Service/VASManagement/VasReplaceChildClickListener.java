/*
 * Opens the link of the tapped VAS entry. It splits the view's "group,child" tag, fetches the
 * entry through the activity's adapter and, if its "url" is non-empty, stores it as currentUrl and
 * starts an ACTION_VIEW intent. Any failure is caught and printed: a missing tag, a bad number, a
 * null entry, or no app that can open the link.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

class VasReplaceChildClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceChildClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View arg0) {
        try {
            String tagStr = arg0.getTag().toString();
            String [] tagArray = tagStr.split(",");
            int groupPosition = Integer.parseInt(tagArray[0]);
            int childPosition = Integer.parseInt(tagArray[1]);

            // Only the group index is checked against vasCategories here. For example, with 3
            // categories the tag "3,1" does nothing.
            if (activity.vasCategories != null
                    && activity.vasCategories.size() > groupPosition) {

                HashMap<String, Object> vas = (HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition);

                if (!vas.get("url").equals("")) {
                    activity.currentUrl = vas.get("url").toString();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
                    activity.startActivity(i);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
