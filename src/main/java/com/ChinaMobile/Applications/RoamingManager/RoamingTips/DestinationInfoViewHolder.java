package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached on a list item by DestinationInfoAdapter for reuse.
 */
public class DestinationInfoViewHolder {
	
	final DestinationInfoAdapter adapter;

	public DestinationInfoViewHolder(DestinationInfoAdapter adapter) {
		this.adapter = adapter;
	}

	/** Text of selection item in list view */
	public TextView text;

	/** Divider of list view */
	public ImageView divider;
	
}
