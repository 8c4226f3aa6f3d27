/*
 * Runnable posted by DropdownToggleListener after it toggles the recent numbers list. It refreshes
 * the adapter and fits the list height to its rows, and skips both when there is no adapter.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import com.ChinaMobile.helpers.ViewUtil;

class NotifyAdapterTask implements Runnable
{

	final DropdownToggleListener listener;
	
	NotifyAdapterTask(DropdownToggleListener dropdowntogglelistener)
	{
		listener = dropdowntogglelistener;
	}

	public void run()
	{
		if(listener.activity.recentNumbersAdapter != null)
		{
			listener.activity.recentNumbersAdapter.notifyDataSetChanged();
			ViewUtil.fitListViewHeight(listener.activity.recentNumbersList);
		}
	}

}
