/*
 * A ViewPager that, when given an AT_MOST height spec, shrinks to the height of its first child
 * instead of taking the whole available height; other height modes keep the normal ViewPager size.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomHeightWrappingViewPager extends ViewPager {

    public CustomHeightWrappingViewPager(Context context) {
        super(context);
    }

    public CustomHeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fixes the measured width and the height bound used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Wrap the height to the first child only when the height is bounded
        boolean isAtMost = mode == MeasureSpec.AT_MOST;
        if (isAtMost) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int wrapWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // The child gets the pager's exact width and at most its first-pass height; with
                // no children the first-pass height is kept.
                child.measure(wrapWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                height = child.getMeasuredHeight();
            }

            // Measuring again with EXACTLY specs sets the final size, e.g. a 300px child under a
            // 1000px bound gives a 300px pager.
            super.onMeasure(wrapWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        }

    }

}
