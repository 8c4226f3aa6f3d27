/*
 * Toggles a service's tickbox so that at most one child is selected across all groups. The tapped
 * row's "group,child" tag picks the child. Every "selected" flag is then cleared, and the tapped
 * child is either ticked or left cleared. A child with an add-confirm message gets a confirm
 * dialog instead, and the adapter is refreshed on the UI thread afterwards.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

import java.util.HashMap;

class TickboxClickListener implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    TickboxClickListener(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            String[] settings = view.getTag().toString().split(",");
            int groupPosition = Integer.parseInt(settings[0]);
            int childPosition = Integer.parseInt(settings[1]);
            if (activity.categoryGroups != null && activity.categoryGroups.size() > groupPosition) {
                // Read before the reset loop below, because that loop also clears this flag.
                boolean wasSelected = Boolean.TRUE.equals(((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).get("selected"));
                for (int i = 0; i < activity.categoryGroups.size(); i++) {
                    for (int b = 0; b < activity.vasAdapter.getChildrenCount(i); b++) {
                        HashMap<String, Object> childMap = (HashMap<String, Object>) activity.vasAdapter.getChild(i, b);
                        // Clearing every flag keeps the selection single. For example, ticking a
                        // child in group 1 unticks one in group 0.
                        childMap.put("selected", false);
                    }
                }
                HashMap<String, Object> childMap = (HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition);
                if (!wasSelected) {
                    if (!childMap.get("addConfirmMsg").equals("")) {
                        // Selection is handed to the dialog's listener, and the tapped view is
                        // stored in placeholderView.
                        activity.showAlertTextWithListeners(R.string.system_alert, childMap.get("addConfirmMsg").toString(), true, true,
                                new AppendToggleDialogListener(activity), null);
                        activity.placeholderView = view;
                    } else {
                        ((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).put("selected", true);
                        view.setBackgroundResource(R.drawable.tickbox_apply);
                        activity.updateFooterState();
                    }
                } else {
                    ((HashMap<String, Object>) activity.vasAdapter.getChild(groupPosition, childPosition)).put("selected", false);
                    view.setBackgroundResource(R.drawable.tickbox_blank);
                    activity.updateFooterState();
                }
            }
            activity.runOnUiThread(new NotifyDataSetChangedRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
