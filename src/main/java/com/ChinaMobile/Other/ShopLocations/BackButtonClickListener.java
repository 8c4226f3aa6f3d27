/*
 * Forwards a view click to the held activity's onBackPressed, so the view acts like the back key.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.app.Activity;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener{
	final Activity activity;
	BackButtonClickListener(Activity a){
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
