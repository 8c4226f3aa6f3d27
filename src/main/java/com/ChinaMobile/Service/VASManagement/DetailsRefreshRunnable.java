/*
 * Refreshes the screen after data changes: it updates the footer, tells the adapter the data
 * changed, then expands every group.
 */
package com.ChinaMobile.Service.VASManagement;

class DetailsRefreshRunnable implements Runnable
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsRefreshRunnable(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void run()
    {
        activity.updateFooterState();
        // refresh the adapter and expand all the groups
        activity.adapter.notifyDataSetChanged();
        // The group count is read after notifyDataSetChanged, so it matches the new data; the loop
        // does nothing when mainList is null.
        int iGroupCount = activity.adapter.getGroupCount();
        for (int i = 0; i < iGroupCount; i++)
        {
            if ( activity.mainList != null )
                activity.mainList.expandGroup(i);
        }
    }
}
