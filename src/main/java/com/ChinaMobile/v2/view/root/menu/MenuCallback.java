package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class MenuCallback implements ResponseCallback {

	final MenuFragment2 fragment;

	MenuCallback(MenuFragment2 menuFragment2) {
		this.fragment = menuFragment2;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		// Keeps the raw body for the fragment's onResult, which parses it on the UI thread.
		fragment.menuCode = statusCode;
		fragment.menuResponse = responseString;
	}

	@Override
	public void onFailure(int statusCode, String responseString) {
		// A false result from sendActionToActivity falls back to sending "generic".
		if (!fragment.sendActionToActivity(statusCode, responseString)) {
			fragment.sendStringToActivity("generic");
		}
	}
}
