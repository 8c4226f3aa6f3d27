/*
 * Refreshes the replace-details screen after its data changes. It updates the footer and tells the
 * adapter the data changed. It then expands every group, reading the group count after the notify
 * so it matches the current data. Last, it writes dialogPrompt and dialogMessage into the two
 * remarks views when they exist.
 */
package com.ChinaMobile.Service.VASManagement;

class VasReplaceRefreshRunnable implements Runnable
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceRefreshRunnable(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void run() {
        activity.updateFooterState();
        activity.adapter.notifyDataSetChanged();
        int groupCount = activity.adapter.getGroupCount();
        for(int i=0; i<groupCount; i++)
        {
            if(activity.mainList!=null)
            {
                activity.mainList.expandGroup(i);
            }
        }
        if(activity.remarksTv1!=null)
        {
            activity.remarksTv1.setText(activity.dialogPrompt);
        }
        if(activity.remarksTv2!=null)
        {
            activity.remarksTv2.setText(activity.dialogMessage);
        }
    }
}
