/*
 * Holds the view references of one current-item row. CurrentDetailsAdapter fills it once when it
 * inflates the row and gets it back through the row's tag on later binds.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CurrentItemViewHolder {
	public RelativeLayout headerLayout;
	public TextView headerTitle;
	public TextView headerTitleOption;
	public TextView headerTitleClick;
	public TextView headerBottomText;
	public RelativeLayout cell;
	public ImageView clickBox;
	public ImageView optionBtn;
	public TextView title;
	public TextView subTitle;
	public TextView subTitleOption;
	public TextView subTitleRefer;
	public ImageView divider;
	
	/**
	 * The creating adapter, held only as a back reference.
	 */
	final CurrentDetailsAdapter adapter;
	public CurrentItemViewHolder(
			CurrentDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
