package com.ChinaMobile.Main.iReserve;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The looked-up views of one plan row of the plan step; bindChoices fills them and keeps the holder
 * as the row's tag.
 */
class ChoiceViewHolder {
	RelativeLayout rootLayout;
	ImageView tickBox;
	TextView titleText;
	TextView subTitleText;
	TextView urlButton;
	RelativeLayout bottomLayout;
	LinearLayout detailsLayout;
	final IReserveDetailsSelectServicePlanActivity activity;

	ChoiceViewHolder(IReserveDetailsSelectServicePlanActivity activity) {
		this.activity = activity;
	}
}
