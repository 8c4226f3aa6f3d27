/*
 * Supplies the tutorial pager with six fixed pages, indices 0 to 5, each a new
 * TutorialPageFragment; FragmentPagerAdapter calls getItem only when its fragment manager lacks
 * that page.
 */
package com.ChinaMobile.Main.Tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TutorialPagerAdapter extends FragmentPagerAdapter {
	private final int pageCount;

	public TutorialPagerAdapter(FragmentManager fm) {
		super(fm);
		this.pageCount = 6;
	}

	@Override
	public Fragment getItem(int i) {
		return TutorialPageFragment.newInstance(i);
	}

	@Override
	public int getCount() {
		return this.pageCount;
	}
}
