/*
 * ImageView that, when its drawable has a positive intrinsic size, takes a capped width and a
 * height that keeps the drawable's aspect ratio. The cap is the value of the latest setMaxWidth
 * call, kept here for onMeasure; other drawables, or none, fall back to ImageView's measuring.
 */
package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomResizableMaxImageView extends ImageView {

    private int maxWidth;

    public CustomResizableMaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int measuredWidth = 0;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                measuredWidth = Math.min(parentWidth, maxWidth);
            } else {
                measuredWidth = maxWidth;
            }

            // Keep the drawable's aspect ratio.
            int measuredHeight = (int) Math.ceil((float) measuredWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth());

            // A 400x300 drawable in an AT_MOST parent of 720 with maxWidth 1000 measures 720 by
            // ceil(540.0) = 540.
            setMeasuredDimension(measuredWidth, measuredHeight);
            d.setCallback(this);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);

        this.maxWidth = maxWidth;
    }
}
