package com.ChinaMobile.Other.PrepaidCardInfo;

import android.widget.ImageView;
import android.widget.TextView;

/** This is the ViewHolder class for the ListView to provide quicker access to its item components. */
public class UserGuideViewHolder {
	/**
	 * Holds one row's views, found once when the row is inflated.
	 */
	final UserGuideAdapter adapter;
	public TextView titleText;
	public ImageView divider;
	public UserGuideViewHolder(UserGuideAdapter adapter) {
		this.adapter = adapter;
	}
}
