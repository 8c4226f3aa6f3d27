/*
 * Click handler for the card pager's left arrow; it moves the activity's static pager and checks
 * the target against the static adapter.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Moves PrepaidCardInfoDetailsActivity's pager to the previous card, if there is one. */
class CardLeftClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsActivity activity;

	CardLeftClickListener(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no pager the click does nothing.
		if (PrepaidCardInfoDetailsActivity.viewPager == null) {
			return;
		}
		// On the first card, 0 - 1 = -1 fails the range check below, so the pager stays where it
		// is.
		int target = PrepaidCardInfoDetailsActivity.viewPager.getCurrentItem() + (-1);
		if (target >= 0 && target < PrepaidCardInfoDetailsActivity.pagerAdapter.getCount()) {
			PrepaidCardInfoDetailsActivity.viewPager.setCurrentItem(target);
		}
	}
}
