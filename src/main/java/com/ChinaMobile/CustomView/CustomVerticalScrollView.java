/*
 * A ScrollView with fading edges turned off that intercepts a touch event only when both the
 * standard ScrollView interception and its gesture detector accept it.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomVerticalScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public CustomVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, new GestureListener(this));
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// The && short-circuits, so the detector only sees events the ScrollView already wants to
		// intercept.
		return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);
	}

}
