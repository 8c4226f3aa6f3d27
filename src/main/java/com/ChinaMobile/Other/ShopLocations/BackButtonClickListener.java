package com.ChinaMobile.Other.ShopLocations;

import android.view.View;

/**
 * Back button in the map layout. It behaves the same as the system back key.
 */
class BackButtonClickListener implements View.OnClickListener{
	final ShopLocationsMapActivity2 activity;
	BackButtonClickListener(ShopLocationsMapActivity2 a){
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
