package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one choice cell of the device screen: the clickable cell, its texts, image and dim overlay. */
class ChoiceHolder {
	final IReserveDetailsSelectDeviceActivity activity;

	RelativeLayout choiceLayout;
	ImageView image;
	TextView text;
	TextView subtext;
	View dim;
	View sepTop;
	View sepBottom;
	View sepRight;

	ChoiceHolder(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}
}
