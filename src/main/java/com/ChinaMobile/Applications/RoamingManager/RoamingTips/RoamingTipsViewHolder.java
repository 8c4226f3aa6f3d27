package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.widget.TextView;

/**
 * Text view cached on a tip row by RoamingTipsAdapter.
 */
public class RoamingTipsViewHolder {

	final RoamingTipsAdapter adapter;

	public RoamingTipsViewHolder(RoamingTipsAdapter adapter) {
		this.adapter = adapter;
	}

	/** Text of selection item in list view */
	public TextView text;

}
