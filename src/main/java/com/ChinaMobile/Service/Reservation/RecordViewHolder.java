/*
 * Holds the separator, content layout and text view of one record row; ShowRecordListTask fills it
 * and stores it as that row's tag.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecordViewHolder {
	final ReservationListFragment fragment;

	public RecordViewHolder(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	public View separator;
	public RelativeLayout contentLayout;
	public TextView textView;
}
