package com.ChinaMobile.Main.iReserve;

import android.widget.LinearLayout;

/** The views of one row of choice cells of the device screen. */
class RowHolder {
	final IReserveDetailsSelectDeviceActivity activity;

	LinearLayout rowContent;

	RowHolder(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}
}
