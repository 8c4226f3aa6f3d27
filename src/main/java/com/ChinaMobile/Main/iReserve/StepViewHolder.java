package com.ChinaMobile.Main.iReserve;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one step of the handset screen: its prompt and its rows. */
class StepViewHolder {
	final IReserveDetailsSelectHandsetActivity activity;

	TextView header;
	LinearLayout content;

	StepViewHolder(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}
}
