package com.ChinaMobile.Main.iReserve;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one item (one step of choices) of the device screen: its prompt and its rows. */
class ItemHolder {
	final IReserveDetailsSelectDeviceActivity activity;

	TextView header;
	LinearLayout contentLayout;

	ItemHolder(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}
}
