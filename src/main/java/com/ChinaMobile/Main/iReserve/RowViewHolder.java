package com.ChinaMobile.Main.iReserve;

import android.widget.LinearLayout;

/** The views of one row of option cells of the handset screen. */
class RowViewHolder {
	final IReserveDetailsSelectHandsetActivity activity;

	LinearLayout content;

	RowViewHolder(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}
}
