/*
 * Toggles a pending service's "selected" flag when its tick box is tapped, swaps the box image to
 * match, and asks the activity to update its button state. The row comes from the index the
 * adapter stored in the tag.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class PendingDetailsTickboxClickListener implements View.OnClickListener {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingDetailsTickboxClickListener(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickedView) {
        try {
            // A missing or non-numeric tag throws here and is caught below, leaving the row
            // unchanged.
            int itemIndex = Integer.parseInt(clickedView.getTag().toString());

            // A null list, or an index at or past the list's size, leaves everything as it was.
            if (activity.vasList != null && activity.vasList.size() > itemIndex) {
                // Requires a Boolean under "selected". The new value is stored back into the
                // shared map, so the adapter shows it again on rebind.
                if (!(Boolean) ((HashMap) activity.vasList.get(itemIndex)).get("selected")) {
                    ((HashMap) activity.vasList.get(itemIndex)).put("selected", true);
                    clickedView.setBackgroundResource(R.drawable.tickbox_cancel);
                    // Runs on both branches so the activity's buttons follow each change in
                    // selection.
                    activity.updateButtonState();
                } else {
                    ((HashMap) activity.vasList.get(itemIndex)).put("selected", false);
                    clickedView.setBackgroundResource(R.drawable.tickbox_blank);
                    activity.updateButtonState();
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so a bad tap has no visible effect.
            e.printStackTrace();
        }
    }
}
