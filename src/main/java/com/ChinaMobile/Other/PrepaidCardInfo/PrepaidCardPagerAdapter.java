/*
 * Hands the card pager the fragments held in the activity's static pageItems list.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Pages of PrepaidCardInfoDetailsActivity: one PrepaidCardPageItem per card in pageItems. */
class PrepaidCardPagerAdapter extends FragmentPagerAdapter {

	PrepaidCardPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Each entry of pageItems must be a Fragment; the pager only asks for positions below
		// getCount.
		return (Fragment) PrepaidCardInfoDetailsActivity.pageItems.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return PrepaidCardInfoDetailsActivity.pageItems == null ? 0 : PrepaidCardInfoDetailsActivity.pageItems.size();
	}
}
