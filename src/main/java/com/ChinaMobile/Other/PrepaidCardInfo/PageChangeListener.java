package com.ChinaMobile.Other.PrepaidCardInfo;

import android.support.v4.view.ViewPager;

/**
 * Shows the card at the pager's position: marks it current, loads its HTML into the WebView and
 * puts its price and VAS tags in the two value cells.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PrepaidCardInfoDetailsActivity activity;

	PageChangeListener(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.htmlContents == null || position >= activity.htmlContents.size()) {
			return;
		}
		activity.selectPage(position);
		activity.webView.loadData((String) activity.htmlContents.get(position), "text/html; charset=utf-8", "UTF-8");
		activity.valueTextLeft.setText((String) activity.prices.get(position));
		activity.valueTextRight.setText((String) activity.vasTags.get(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
