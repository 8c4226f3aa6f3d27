/*
 * Handles taps on the shop-location menu rows: when the network is available it schedules the
 * fragment's async task, otherwise it shows a no-internet toast. It then maps the tapped view id
 * to the ShopListType stored on the fragment, which runInBackground and ShowShopDetailRunnable
 * read to choose the request filter and the screen to open.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

class ShopLocationsClickListener implements View.OnClickListener{
	final ShopLocationsFragment fragment;
	
	ShopLocationsClickListener(ShopLocationsFragment f){
		this.fragment = f;
	}
	
	@Override
	public void onClick(View v) {

		if (HttpUtil.isNetworkAvailable()) {
			fragment.scheduleAsyncTask();
		} else {
			fragment.showToast("no_internet");
		}

		switch (v.getId()) {
		case R.id.other_shop_locations_table1:
			fragment.listType = ShopListType.ShopListTypeNear;
			break;
		case R.id.other_shop_locations_table2_r1_rel:
			fragment .listType = ShopListType.ShopListTypeHK;
			break;
		case R.id.other_shop_locations_table2_r2_rel:
			fragment.listType = ShopListType.ShopListTypeKL;
			break;
		case R.id.other_shop_locations_table2_r3_rel:
			fragment.listType = ShopListType.ShopListTypeNT;
			break;
		case R.id.other_shop_locations_table3:
			fragment.listType = ShopListType.ShopListTypeCC;
			break;
		// Any other view id falls back to ShopListTypeAll, which sends no district filter.
		default:
			fragment.listType = ShopListType.ShopListTypeAll;
			break;
		}
	}

}
