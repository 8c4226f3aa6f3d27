package com.ChinaMobile.Other.Onlineshop;

import android.app.Activity;
import android.content.Context;

/**
 * JavaScript interface that OnlineshopActivity adds to its WebView under the name "Locator". The
 * first commit names no method the shop pages call, so it exposes none.
 */
public class JsBridge {
	final Activity activity;
	final Context context;

	JsBridge(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
}
