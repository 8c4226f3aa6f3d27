/*
 * Holds the views of one record row so that RecordAdapter can rebind a recycled row without
 * looking its views up again; the adapter fills every field when it inflates a row and keeps the
 * holder in the row view's tag.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder
{
	/**
	 * The adapter that created this holder; no shown code reads it.
	 */
	final RecordAdapter adapter;
	
	public RelativeLayout dateLayout;
	public ImageView dateIcon;
	public TextView dateText;
	public RelativeLayout itemLayout;
	public TextView timeText;
	public TextView serviceTypeText;
	public TextView opNumberText;
	public TextView usageText;
	public TextView locationText;
	public TextView chargeText;
	
	public ViewHolder(RecordAdapter adapter)
	{
		this.adapter = adapter;
	}
}
