package com.ChinaMobile.Other.Onlineshop;

import android.app.Activity;
import android.content.Context;

/**
 * JavaScript interface that OnlineshopActivity adds to its WebView under the name "Locator". No
 * method that the shop pages call is known, so it exposes none.
 */
public class JsBridge {
	final Activity activity;
	final Context context;

	JsBridge(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
}
