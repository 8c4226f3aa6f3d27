/*
 * Refresh button handler: shows the progress bar and reloads the current page;
 * ReserveWebViewClient hides the bar when loading ends.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.View;

class ReserveReloadClickListener implements View.OnClickListener {

	final IReserveWebViewActivity activity;
	
	ReserveReloadClickListener(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.webView.reload();
	}
}
