/*
 * ImageView that, once it holds a drawable, sizes itself to a capped width and a fixed
 * height-to-width ratio, ignoring the drawable's own proportions. The cap comes from the latest
 * setMaxWidth call, stored here as well as passed to ImageView; without a drawable, ImageView's
 * usual measuring applies.
 */
package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomBannerImageView extends ImageView {

    private int maxWidth;

    public CustomBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int measuredWidth = 0;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                measuredWidth = Math.min(parentWidth, maxWidth);
            } else {
                measuredWidth = maxWidth;
            }

            // Fixed banner aspect ratio (height / width).
            double ratio = 0.382;
            // With maxWidth 1000 and an AT_MOST parent width of 720, the width is 720 and the
            // height ceil(275.04) = 276.
            int measuredHeight = (int) Math.ceil((float) measuredWidth * ratio);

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
