/*
 * Submit control on the confirm screen: with a network connection it starts the activity's delayed
 * load, otherwise it shows no_internet and sends nothing.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class ConfirmSubmitClickListener implements OnClickListener {
	final SIMReplacementConfirmActivity confirmActivity;

	ConfirmSubmitClickListener(SIMReplacementConfirmActivity activity) {
		confirmActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (HttpUtil.isNetworkAvailable()) {
			confirmActivity.loadDataDelayed();
		}else{
			confirmActivity.showErrorMessage("no_internet");
		}
	}
}
