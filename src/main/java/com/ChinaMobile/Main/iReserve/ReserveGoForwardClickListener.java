/*
 * Footer forward button handler: steps one page forward in the WebView history, and does nothing
 * when there is no view or no later page.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.View;

class ReserveGoForwardClickListener implements View.OnClickListener {

	final IReserveWebViewActivity activity;
	
	ReserveGoForwardClickListener(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		if (this.activity.webView != null && this.activity.webView.canGoForward()) {
			this.activity.webView.goForward();
		}
	}
}
