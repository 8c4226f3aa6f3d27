package com.ChinaMobile.CustomView;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Agrees to intercept only scrolls that are more vertical than horizontal, so horizontal swipes
 * reach the children.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final CustomVerticalScrollView view;

	GestureListener(CustomVerticalScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
