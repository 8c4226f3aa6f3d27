/*
 * Button that shifts its content down while pressed. On ACTION_DOWN it moves 2 pixels of padding
 * from bottom to top, and on ACTION_UP or ACTION_CANCEL it moves them back. The super handler runs
 * first and its result is returned unchanged.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class CustomOffsetButton extends Button {

    public CustomOffsetButton(Context context) {
        super(context);
    }

    public CustomOffsetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOffsetButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result =  super.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        	// Reverses the DOWN shift. For example, top and bottom padding of 10 become 12 and 8
        	// while pressed, then return to 10 and 10 here.
        	setPadding(getPaddingLeft(), getPaddingTop() - 2, getPaddingRight(), getPaddingBottom() + 2);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	setPadding(getPaddingLeft(), getPaddingTop() + 2, getPaddingRight(), getPaddingBottom() - 2);
        }
        return result;
    }
}
