package com.ChinaMobile.Other.Onlineshop;

import android.view.ViewTreeObserver;

/**
 * Registered on OnlineshopActivity's header bar. It has no work to do, so it only unregisters
 * itself after the first layout pass.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OnlineshopActivity activity;

	GlobalLayoutListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.headerTextRel != null) {
			activity.headerTextRel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
