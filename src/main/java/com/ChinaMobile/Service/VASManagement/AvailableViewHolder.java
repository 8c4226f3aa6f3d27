/*
 * Holds the views of one row in the available-services layout so AvailableDetailsAdapter can
 * rebind a recycled row without calling findViewById again; the adapter fills each field when it
 * inflates a row and stores the holder in the view's tag.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AvailableViewHolder {
	public RelativeLayout headerLayout;
	public TextView headerTitle;
	public TextView headerTitleOption;
	public TextView headerTitleClick;
	public TextView headerBottomText;
	public RelativeLayout cellLayout;
	public ImageView clickBox;
	public ImageView optionButton;
	public TextView title;
	public TextView subTitle;
	public TextView subTitleOption;
	public TextView subTitleRefer;
	public ImageView divider;
	final AvailableDetailsAdapter adapter;

	public AvailableViewHolder(AvailableDetailsAdapter adapter){
		this.adapter = adapter;
	}
}
