package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one option cell of the handset screen: the clickable cell, its texts, image and dim overlay. */
class OptionViewHolder {
	final IReserveDetailsSelectHandsetActivity activity;

	RelativeLayout container;
	ImageView image;
	TextView text;
	TextView subtext;
	View dim;
	View sepTop;
	View sepBottom;
	View sepRight;

	OptionViewHolder(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}
}
