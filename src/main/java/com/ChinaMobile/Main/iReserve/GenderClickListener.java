package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.R;

/**
 * The two gender tick boxes of the personal info step: the tapped one ("M" male, "F" female) is
 * stored in ReserveDataHolder at once and ticked, the other is cleared.
 */
class GenderClickListener implements View.OnClickListener {

	final IReserveDetailsPersonalInfoActivity activity;

	GenderClickListener(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean male = view == activity.maleImg;
		ReserveDataHolder.getInstance().setGender(male ? "M" : "F");
		activity.maleImg.setImageResource(male ? R.drawable.tickbox_apply : R.drawable.tickbox_blank);
		activity.femaleImg.setImageResource(male ? R.drawable.tickbox_blank : R.drawable.tickbox_apply);
	}
}
