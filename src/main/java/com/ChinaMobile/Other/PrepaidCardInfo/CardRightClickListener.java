/*
 * Click handler for the card pager's right arrow; it moves the activity's static pager and checks
 * the target against the static adapter.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Moves PrepaidCardInfoDetailsActivity's pager to the next card, if there is one. */
class CardRightClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsActivity activity;

	CardRightClickListener(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no pager the click does nothing.
		if (PrepaidCardInfoDetailsActivity.viewPager == null) {
			return;
		}
		// On the last of 3 cards, 2 + 1 = 3 is not below getCount() of 3, so the pager stays where
		// it is.
		int target = PrepaidCardInfoDetailsActivity.viewPager.getCurrentItem() + (1);
		if (target >= 0 && target < PrepaidCardInfoDetailsActivity.pagerAdapter.getCount()) {
			PrepaidCardInfoDetailsActivity.viewPager.setCurrentItem(target);
		}
	}
}
