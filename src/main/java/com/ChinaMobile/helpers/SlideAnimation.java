/*
 * Slides a view in a LinearLayout out or back in by animating its bottom margin between 0 and
 * minus its height. The constructor picks the direction from the current margin and makes the view
 * visible so the motion can be seen. applyTransformation then moves the margin each frame, and on
 * the last frame it sets the exact target and hides the view if it was visible at the start.
 */
package com.ChinaMobile.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class SlideAnimation extends Animation {
	private View view;
	private boolean wasVisible = false;
	private boolean finished = false;
	private LinearLayout.LayoutParams layoutParams;

	private int fromMargin, toMargin;

	public SlideAnimation(View v, int duration) {
		this.setDuration(duration);
		view = v;
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		final int margin = layoutParams.bottomMargin;
		if (view.getVisibility() == View.VISIBLE) {
			wasVisible = true;
		}
		this.fromMargin = margin;
		// A margin of 0 means the view is shown, so the target becomes minus its height, for
		// example 0 to -120 for a height of 120. Any other margin slides back to 0.
		if (margin == 0) {
			this.toMargin = 0 - view.getHeight();
		} else {
			this.toMargin = 0;
		}
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Linear interpolation: going from 0 to -120 at time 0.25 gives -30.
			int margin = fromMargin
					+ (int) ((toMargin - fromMargin) * interpolatedTime);
			layoutParams.bottomMargin = margin;
			view.requestLayout();
		} else {
			// The finished flag lets the final step run only once, even if the method is called
			// again at time 1.
			if (!finished) {
				layoutParams.bottomMargin = toMargin;
				view.requestLayout();
				if (wasVisible) {
					view.setVisibility(View.GONE);
				}
				finished = true;
			}
		}
	}

}
