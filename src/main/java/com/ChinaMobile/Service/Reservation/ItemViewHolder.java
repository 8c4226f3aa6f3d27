/*
 * Holder for the five views of one inflated item row, plus the activity it was made for;
 * ItemListBuilderTask fills the public fields and stores the holder as the row's tag.
 */
package com.ChinaMobile.Service.Reservation;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder pattern for item list entries.
 */
public class ItemViewHolder {
    final ReservationDetailsActivity activity;

    public RelativeLayout topLayout;
    public ImageView clickBox;
    public TextView titleView;
    public RelativeLayout bottomLayout;
    public EditText editText;

    public ItemViewHolder(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }
}
