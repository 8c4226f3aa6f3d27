/*
 * Makes the replace-details adapter rebind every row, reaching the activity through the owning
 * group-select listener.
 */
package com.ChinaMobile.Service.VASManagement;

class VasReplaceNotifyRunnable implements Runnable
{
    final VasReplaceGroupSelectListener owner;
    VasReplaceNotifyRunnable(VasReplaceGroupSelectListener ownerArg)
    {
        owner = ownerArg;
    }
    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
