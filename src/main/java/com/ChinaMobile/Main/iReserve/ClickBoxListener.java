package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

/**
 * The terms tick box of the confirm step: each tap flips it. Ticked is one of the two conditions
 * of the confirm button (the other is the terms page having loaded).
 */
class ClickBoxListener implements View.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	ClickBoxListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.choiceSelected = !activity.choiceSelected;
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(activity.choiceSelected ? R.drawable.tickbox_apply : R.drawable.tickbox_blank);
		}
		activity.updateConfirmState();
	}
}
