/*
 * ViewPager whose height is fixed to the height measured for its first child, so the pager wraps
 * its content instead of filling the given height. The child is measured with the incoming width
 * and an unbounded height, and the result goes to ViewPagerBase as an EXACTLY height spec; with no
 * children the original spec is passed on unchanged.
 */
package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ChinaMobile.v2.lib.viewpager.ViewPagerBase;

public class CustomWrapContentHeightViewPager extends ViewPagerBase {
    public CustomWrapContentHeightViewPager(Context context) {
        super(context);
    }

    public CustomWrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sizes the pager to the height of its first child.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int h = 0;
            if (child instanceof LinearLayout) {
                // A LinearLayout page with exactly one child is measured with an unbounded height
                // and then takes that child's measured height.
                if (((LinearLayout) child).getChildCount() == 1) {
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    View view = ((LinearLayout) child).getChildAt(0);
                    // Here the height is the inner view's alone, so the LinearLayout's padding and
                    // the inner view's margins are left out.
                    h = view.getMeasuredHeight();
                } else {
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    h = child.getMeasuredHeight();
                    h = h > 0 ? h : 0;
                }
            } else {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = child.getMeasuredHeight();
                h = h > 0 ? h : 0;
            }
            // For example, a first child measuring 480 pixels yields an EXACTLY 480 height spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
