/*
 * Click handler for the price options. It finds the clicked view in priceLayouts by identity and
 * selects that index; a view not in the array selects nothing.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class ChannelClickListener implements View.OnClickListener
{
	final PrepaidCardRefillOnlineActivity activity;
	ChannelClickListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity)
	{
		activity = prepaidcardrefillonlineactivity;
	}

	public void onClick(View v)
	{
		for(int i = 0; i < activity.priceLayouts.length; i++)
		{
			if(activity.priceLayouts[i] != v)
				continue;
			activity.selectPrice(i);
		}

	}

}
