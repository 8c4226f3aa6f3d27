/*
 * Click handler that switches the promotion screen to coupon mode and calls loadDataDelayed, or
 * shows the no_internet message when offline.
 */
package com.ChinaMobile.Main.Promotion;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class SubmitClickListener implements View.OnClickListener{
	final PromotionActivity activity;
	
	SubmitClickListener(PromotionActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if(HttpUtil.isNetworkAvailable()) {
			activity.mode = 1;
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}		
	}	
}
