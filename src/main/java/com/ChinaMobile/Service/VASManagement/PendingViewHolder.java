/*
 * Caches the views of one row in the pending layout so PendingDetailsAdapter can rebind a recycled
 * row without new findViewById calls; the adapter fills each field on inflation and keeps the
 * holder in the row's tag.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PendingViewHolder {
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
	final PendingDetailsAdapter adapter;
	
	public PendingViewHolder(PendingDetailsAdapter adapter){
		this.adapter = adapter;
	}
}
