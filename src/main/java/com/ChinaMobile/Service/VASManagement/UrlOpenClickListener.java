/*
 * Opens the web page of a tapped item in an outside viewer. The view's "group,child" tag locates
 * the item map in the adapter, and a non-empty "url" is stored in the activity and sent with an
 * ACTION_VIEW intent.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

class UrlOpenClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    UrlOpenClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        try {
            String tag = view.getTag().toString();
            String[] parts = tag.split(",");
            int groupPosition = Integer.parseInt(parts[0]);
            int childPosition = Integer.parseInt(parts[1]);
            if (activity.groups != null && activity.groups.size() > groupPosition) {
                HashMap<String, Object> item = (HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition);
                // An empty "url" means the item has no page, so nothing opens.
                if (!item.get("url").equals("")) {
                    activity.currentUrl = item.get("url").toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
