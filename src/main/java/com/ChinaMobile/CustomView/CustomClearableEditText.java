/*
 * EditText that shows a clear icon in its right compound-drawable slot while the field is focused,
 * enabled and non-empty. Tapping the icon empties the text and notifies any ClearListener. The
 * view registers itself as its own touch and focus listener, so listeners set by callers are
 * stored and called after its own handling instead of replacing it. Focus changes and the
 * TextChangeListener callback onTextChanged both drive the icon's visibility.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CustomClearableEditText extends EditText implements View.OnFocusChangeListener,
        View.OnTouchListener, TextChangeListener {
    private Drawable clearIcon;
    
    private View.OnFocusChangeListener userFocusListener;
    private View.OnTouchListener userTouchListener;
    
    private ClearListener clearListener;
    public CustomClearableEditText(Context context) {
        super(context);
        init();
    }
    public CustomClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CustomClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        // Index 2 is the right-hand drawable (the order is left, top, right, bottom), so a right
        // drawable set in XML is reused as the icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls the super setters because this class overrides both to store the caller's listener
        // instead.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new ClearTextWatcher(this, this));
    }
    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }
    private int getDefaultClearIconId() {
        // getIdentifier returns 0 when the framework has no such drawable, and that selects
        // presence_offline instead.
        int resId = getResources().getIdentifier("ic_clear", "drawable", "android");
        return (resId != 0 ? resId : android.R.drawable.presence_offline);
    }
    @Override
    public void onTextChanged(EditText editText, String string) {
        // Only a focused, enabled field reacts, so text set while the field is unfocused leaves
        // the icon hidden.
        if (isFocused() && isEnabled()) {
            setClearIconVisible(isNotEmpty(string));
        }
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && isEnabled()) {
            setClearIconVisible(isNotEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        // The caller's focus listener still runs, after the icon update.
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(view, hasFocus);
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        // The hit test applies only while the icon is showing, that is, while the right drawable
        // slot is non-null.
        if (getCompoundDrawables()[2] != null) {
            // True when the touch falls within the icon's width just inside the right padding. For
            // example, a width of 400, right padding of 10 and a 40-pixel icon mean any x above
            // 350.
            boolean tappedX = (event.getX() > (getWidth() - getPaddingRight() - clearIcon
                    .getIntrinsicWidth()));
            if (tappedX) {
                // Every event in that zone is consumed so the field does not react to it, but the
                // text is cleared only on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if(clearListener != null) {
                        clearListener.onClear();
                    }
                }
                consumed = true;
            }
        }
        // Touches outside the icon go to the caller's listener. With no listener, returning false
        // lets normal EditText touch handling continue.
        if (!consumed && userTouchListener != null) {
            consumed = userTouchListener.onTouch(view, event);
        }
        return consumed;
    }
    /**
     * Stores the listener instead of registering it; onFocusChange forwards to it.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener fcl) {
        userFocusListener = fcl;
    }
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        userTouchListener = l;
    }
}
