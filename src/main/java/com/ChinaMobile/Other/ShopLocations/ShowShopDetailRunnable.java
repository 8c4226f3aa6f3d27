/*
 * Runs on the UI thread after a successful fetch: the nearby list opens the map directly at
 * position "0", and every other type creates the detail fragment through PageNavigator, copies
 * listType into it and swaps it in, through the activity when it is a BaseBlankFragmentActivity,
 * otherwise through the parent menu fragment.
 */
package com.ChinaMobile.Other.ShopLocations;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

class ShowShopDetailRunnable implements Runnable{
	final ShopLocationsFragment fragment;

	ShowShopDetailRunnable(ShopLocationsFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void run() {
		if (fragment.listType == ShopListType.ShopListTypeNear) {
			fragment.openShopMap("0");
		} else {
			ShopLocationsDetailFragment shopLocationsFragment = (ShopLocationsDetailFragment) PageNavigator
					.getInstance().createFragment(fragment.getResources().getString(R.string.menu_id_7210));
			// listType is set before the swap because the detail adapter reads it for the header
			// text when rows are drawn.
			shopLocationsFragment.listType = fragment.listType;
			if(fragment.getActivity() instanceof BaseBlankFragmentActivity){
				((BaseBlankFragmentActivity)fragment.getActivity()).replaceFragment(shopLocationsFragment, false);
			} else{
				((RatePlanMenuFragment)fragment.getParentFragment()).replaceFragment(shopLocationsFragment, false);
			}
		}

	}

}
