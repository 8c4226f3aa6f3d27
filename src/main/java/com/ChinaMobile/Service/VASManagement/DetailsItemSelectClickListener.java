/*
 * Handles checkbox taps on a service row. The "group,child" tag leads to the child map. Selecting
 * a service that has a non-empty "addConfirmMsg" shows that message and leaves the tick to
 * DetailsDialogSelectListener. Selecting any other service ticks it at once. Deselecting never
 * asks for confirmation. Each direct change refreshes the footer.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

// Handles clicks of the selectable vas item when checkbox is pressed
class DetailsItemSelectClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsItemSelectClickListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(View view)
    {
        try {
            // get VAS
            String strPos = view.getTag().toString();
            // A tag of "1,2" splits into groupPosition 1 and childPosition 2.
            String[] strPosArray = strPos.split(",");
            int groupPosition = Integer.parseInt(strPosArray[0]);
            int childPosition = Integer.parseInt(strPosArray[1]);

            // Only the group index is checked here; a bad child index or a malformed tag raises an
            // exception that is caught at the end.
            if (activity.vasGroups != null && activity.vasGroups.size() > groupPosition) {
                HashMap<String, Object> vas = (HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition);

                if (false == (Boolean) vas.get("selected")) {
                    // A non-empty confirm message delays the change until the user answers the
                    // dialog.
                    if (!vas.get("addConfirmMsg").equals("")) {
                        // show alert message for confirmation of selection
                        activity.showAlertTextWithListeners(R.string.system_alert, vas.get("addConfirmMsg").toString(), true, true, new DetailsDialogSelectListener(activity), null);
                        // The view is stored right after the dialog is shown; the dialog's
                        // callback runs only on a later button press, so pendingView is set by
                        // then.
                        activity.pendingView = view;
                    } else {
                        // add a new item
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", true);
                        view.setBackgroundResource(R.drawable.tickbox_apply);

                        // refresh submit button
                        activity.updateFooterState();
                    }
                } else {
                    // remove item
                    ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", false);
                    // Removing a selection takes effect immediately, with no dialog.
                    view.setBackgroundResource(R.drawable.tickbox_blank);

                    // refresh submit button
                    activity.updateFooterState();
                }
            }
        }
        catch ( Exception e )
        { e.printStackTrace(); }
    }
}
