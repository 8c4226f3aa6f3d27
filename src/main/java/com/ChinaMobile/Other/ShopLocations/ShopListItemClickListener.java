package com.ChinaMobile.Other.ShopLocations;

import android.view.View;

/**
 * Opens the map for the tapped row, using the position that getView stored as the cell's tag.
 */
class ShopListItemClickListener implements View.OnClickListener{
	final ShopListDetailAdapter adapter;

	ShopListItemClickListener(ShopListDetailAdapter a) {
		this.adapter = a;
	}
	
	/**
	 * Called when a view has been clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		this.adapter.detailFragment.openShopMap(v.getTag().toString());
	}
	
}
