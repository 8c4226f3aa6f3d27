/*
 * Confirms an item selection after the add-confirmation dialog that ToggleCheckClickListener
 * opens. It reads the "group,child" tag from the activity's placeholderView, flips that child's
 * "selected" flag in the adapter data, swaps the tick box image and refreshes the footer.
 * ToggleCheckClickListener clears every flag before it opens this dialog, so the item normally
 * reads false here and confirming selects it.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.R;

import java.util.HashMap;

public class AddConfirmDialogListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    public AddConfirmDialogListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button does anything; any other button leaves placeholderView as it
        // is.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            try {
                // The tag holds "group,child", so "1,3" gives group 1, child 3. A missing or
                // malformed tag throws, and the catch below only prints the trace.
                String tag = activity.placeholderView.getTag().toString();
                String[] parts = tag.split(",");
                int groupPosition = Integer.parseInt(parts[0]);
                int childPosition = Integer.parseInt(parts[1]);
                if (activity.groups != null && activity.groups.size() > groupPosition) {
                    Boolean isSelected = (Boolean) ((HashMap<String, Object>)activity.adapter.getChild(groupPosition, childPosition)).get("selected");
                    if (!isSelected) {
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", true);
                        activity.placeholderView.setBackgroundResource(R.drawable.tickbox_apply);
                        activity.updateFooterState();
                    } else {
                        ((HashMap<String, Object>) activity.adapter.getChild(groupPosition, childPosition)).put("selected", false);
                        activity.placeholderView.setBackgroundResource(R.drawable.tickbox_blank);
                        activity.updateFooterState();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after every positive click, even when the steps above failed, so no stale
            // view carries over to the next dialog.
            activity.placeholderView = null;
        }
    }
}
