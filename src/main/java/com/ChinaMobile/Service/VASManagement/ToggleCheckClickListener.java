/*
 * Handles a tap on an item's tick box, making the choice single across all groups: every child's
 * flag is cleared first, then the tapped item is selected unless it was already on. An item with
 * an "addConfirmMsg" asks first through a dialog and parks the tapped view in placeholderView for
 * AddConfirmDialogListener to finish the selection. The adapter is then notified on the UI thread
 * so every tick box is redrawn.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class ToggleCheckClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ToggleCheckClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        try {
            String tag = view.getTag().toString();
            String[] parts = tag.split(",");
            int groupPosition = Integer.parseInt(parts[0]);
            int childPosition = Integer.parseInt(parts[1]);
            if (activity.groups != null && activity.groups.size() > groupPosition) {
                int i, j;
                HashMap<String, Object> item = (HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition);
                // The old state is read before the reset loop; read afterwards, every item would
                // look unselected.
                Boolean isSelected = (Boolean) item.get("selected");
                for (i = 0; i < activity.groups.size(); i++) {
                    for (j = 0; j < activity.adapter.getChildrenCount(i); j++) {
                        ((HashMap<String, Object>) activity.adapter.getChild(i, j)).put("selected", false);
                    }
                }
                // Tapping an unselected item with no message clears all flags and selects it.
                // Tapping the selected item leaves everything cleared.
                if (!isSelected) {
                    if (!item.get("addConfirmMsg").equals("")) {
                        activity.showAlertTextWithListeners(R.string.system_alert, item.get("addConfirmMsg").toString(), true, true, new AddConfirmDialogListener(activity), null);
                        // The view is kept so the dialog's confirm handler can set its image and
                        // clear it afterwards.
                        activity.placeholderView = view;
                    } else {
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", true);
                        view.setBackgroundResource(R.drawable.tickbox_apply);
                        activity.updateFooterState();
                    }
                } else {
                    ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", false);
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                    activity.updateFooterState();
                }
            }
            // Runs even when the position check fails, but is skipped if any step above threw.
            activity.runOnUiThread(new NotifyAdapterRunnable (this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
