/*
 * A LinearLayout whose height follows its background drawable's aspect ratio at the width it is
 * given, so the background keeps its proportions; without a background of known size it measures
 * as a plain LinearLayout.
 */
package com.ChinaMobile.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomResizableLinearLayout extends LinearLayout {

	public CustomResizableLinearLayout(Context context) {
		super(context);
	}

	public CustomResizableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public CustomResizableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final Drawable d = getBackground();
		// Drawables reporting -1 or 0 for an intrinsic size skip the scaling, which also keeps the
		// division below from dividing by zero.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// ASSUMPTION: the background drawable is scaled linearly, e.g. size
			// proportional

			final int width = MeasureSpec.getSize(widthMeasureSpec);

			// use width as scale reference
			final int height = (int) Math.ceil(width
					* (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());

			// Height is rounded up: a 100x50 drawable at width 321 gives ceil(160.5) = 161.
			this.setMeasuredDimension(width, height);
			// Children are laid out against the same exact width and height that were just set for
			// this layout.
			super.onMeasure(MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

			d.setCallback(this);

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
