/*
 * Footer back button handler: steps one page back in the WebView history, and does nothing when
 * there is no view or no earlier page.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.View;

class ReserveGoBackClickListener implements View.OnClickListener {

	final IReserveWebViewActivity activity;
	
	ReserveGoBackClickListener(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View paramView) {
		if (this.activity.webView != null && this.activity.webView.canGoBack()) {
			this.activity.webView.goBack();
		}
	}
}
