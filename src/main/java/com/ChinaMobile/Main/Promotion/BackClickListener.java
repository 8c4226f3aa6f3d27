/*
 * Click handler that makes any clicked view act like the back key on the promotion screen.
 */
package com.ChinaMobile.Main.Promotion;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final PromotionActivity activity;
	
	BackClickListener(PromotionActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
