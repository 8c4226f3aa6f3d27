/*
 * Opens a service's link. The "group,child" tag on the tapped text area leads to the child map,
 * and a non-empty "url" is stored in currentUrl and opened with an ACTION_VIEW intent. An empty
 * url does nothing. Any exception, including none being able to handle the intent, is caught and
 * printed.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

// Handles clicks of the selectable vas that opens url in browser
class DetailsItemUrlClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsItemUrlClickListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(View view)
    {
        try {
            // get VAS
            String strPos = view.getTag().toString();
            String[] strPosArray = strPos.split(",");
            int groupPosition = Integer.parseInt(strPosArray[0]);
            int childPosition = Integer.parseInt(strPosArray[1]);

            if (activity.vasGroups != null && activity.vasGroups.size() > groupPosition) {
                HashMap<String, Object> vas = (HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition);

                // launch url
                if (!vas.get("url").equals("")) {
                    // The URL is kept on the activity before the intent is built from it.
                    activity.currentUrl = vas.get("url").toString();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
                    activity.startActivity(i);
                }
            }
        }
        catch ( Exception e )
        { e.printStackTrace(); }
    }
}
