/*
 * Draws its text rotated by a settable angle, 45 degrees by default, about one of nine pivot
 * points on the view's corners, edge midpoints or centre, chosen with setRotatePT; only drawing is
 * rotated, so the measured size stays unchanged.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomAngledTextView extends TextView {

	private AnchorPosition anchor = AnchorPosition.CENTER;
	private float angle = 45;

	public CustomAngledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.save();
		// Pivot coordinates use integer division, so a width of 101 pivots at x = 50.
		switch (anchor) {
		case TOPLEFT:
			canvas.rotate(angle, 0, 0);
			break;
		case TOP:
			canvas.rotate(angle, getWidth() / 2, 0);
			break;
		case TOPRIGHT:
			canvas.rotate(angle, getWidth(), 0);
			break;
		case LEFT:
			canvas.rotate(angle, 0, getHeight() / 2);
			break;
		case CENTER:
			canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
			break;
		case RIGHT:
			canvas.rotate(angle, getWidth(), getHeight() / 2);
			break;
		case BOTTOMLEFT:
			canvas.rotate(angle, 0, getHeight());
			break;
		case BOTTOM:
			canvas.rotate(angle, getWidth() / 2, getHeight());
			break;
		case BOTTOMRIGHT:
			canvas.rotate(angle, getWidth(), getHeight());
			break;
		}
		super.onDraw(canvas);
		// Restoring after the text is drawn keeps the rotation from carrying over to anything
		// drawn later on the same canvas.
		canvas.restore();

	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setRotatePT(AnchorPosition anchor) {
		this.anchor = anchor;
	}
}
