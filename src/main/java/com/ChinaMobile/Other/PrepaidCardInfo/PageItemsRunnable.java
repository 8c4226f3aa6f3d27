package com.ChinaMobile.Other.PrepaidCardInfo;

/** Runs on the UI thread after the cards are parsed: fills the pager and shows the first card. */
class PageItemsRunnable implements Runnable {
	final PrepaidCardInfoDetailsActivity activity;

	PageItemsRunnable(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PrepaidCardInfoDetailsActivity.viewPager == null || PrepaidCardInfoDetailsActivity.pagerAdapter == null) {
			return;
		}
		PrepaidCardInfoDetailsActivity.pagerAdapter.notifyDataSetChanged();
		// keep all pages alive
		PrepaidCardInfoDetailsActivity.viewPager.setOffscreenPageLimit(PrepaidCardInfoDetailsActivity.pagerAdapter.getCount());
		activity.pageChangeListener.onPageSelected(PrepaidCardInfoDetailsActivity.viewPager.getCurrentItem());
	}
}
