/*
 * Holds the view references of one row of the shared layout, filled once at inflation so later
 * binds skip findViewById. The first group of fields is the header part and the rest is the item
 * cell.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AvailableAppendViewHolder {
	// Group
	public RelativeLayout headerLayout;
	public TextView headerTitle;
	public TextView headerTitleOption;
	public TextView headerTitleClick;
	public TextView headerBottomText;
	// child
	public RelativeLayout cell;
	public ImageView clickBox;
	public ImageView optionBtn;
	public RelativeLayout textLayout;
	public TextView title;
	public TextView subTitle;
	public TextView subTitleOption;
	public TextView subTitleRefer;
	public ImageView divider;

	/**
	 * The adapter that created this holder, kept only as a back reference.
	 */
	final AvailableAppendAdapter adapter;
	public AvailableAppendViewHolder(
			AvailableAppendAdapter adapter) {
		this.adapter = adapter;
	}
}
