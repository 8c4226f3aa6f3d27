package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

/**
 * Footer cart button of OnlineshopActivity. No cart address is given, so a tap does nothing.
 */
class CartClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	CartClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
