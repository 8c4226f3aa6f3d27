package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ChinaMobile.CustomView.ClearTextWatcher;
import com.ChinaMobile.CustomView.TextChangeListener;
import com.ChinaMobile.R;

/**
 * Search field with a search icon on the left. The clear button on the right shows while the field
 * is focused, enabled and not empty, and tapping it empties the text.
 */
public class CustomClearableSearch extends EditText implements View.OnFocusChangeListener, View.OnTouchListener, TextChangeListener {
    /**
     * This is the drawable used as the clear button.
     */
    private Drawable clearIcon;
    /**
     * This field allows us to catch touch events that are set to occur on
     * this view.
     */
    private View.OnTouchListener touchListener;
    /**
     * This listener is notified when the text is cleared with the clear button.
     */
    private ClearActionListener clearListener;

    /**
     * The caller's focus listener, which is notified after this view updates the clear icon.
     */
    private View.OnFocusChangeListener focusListener;

    /**
     * Constructor.
     *
     * @param context The context in which this element is being created.
     */
    public CustomClearableSearch(final Context context) {
        super(context);
        init();
    }

    /**
     * Constructor
     *
     * @param context The context in which this element is being created.
     * @param attrs   The attribute set associated with this view.
     */
    public CustomClearableSearch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor
     *
     * @param context  The context in which this view is being created.
     * @param attrs    The attribute set associated with this view.
     * @param defStyle The style associated with this view.
     */
    public CustomClearableSearch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initializes this element. This method should be called only by the
     * constructors of this class.
     */
    private void init() {
        // Show the search icon on the left.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_w_search, 0, 0, 0);
        // The call above sets the right drawable to none, so clearIcon always comes from
        // getDefaultClearIconId. Any right drawable from xml is dropped.
        clearIcon = getCompoundDrawables()[2];

        // If there is no right drawable, use the default clear icon.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }

        // Set bounds on our clear button.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // Hide the clear icon by default.
        setClearIconVisible(false);

        // Set the OnTouch and OnFocusChange listeners. A touch listener is set in order
        // to detect when the user presses our 'clear text' button (when we draw our clear
        // button as part of the text box compound drawable). We also set the OnFocusChange
        // in order to grab when our widget is focused so we can make sure the clear button
        // is visible if there is text in the text box.
        super.setOnTouchListener(this);
        // The super calls bypass the overrides at the bottom, which only store the caller's
        // listeners. This view stays the real listener and forwards to them.
        super.setOnFocusChangeListener(this);

        // Add a text watcher so we can detect when the text changes in order to show or hide
        // the clear button.
        addTextChangedListener(new ClearTextWatcher(this, this));
    }

    /**
     * Opposite of {@link #isEmpty(CharSequence)}
     *
     * @param str the string to verify
     * @return {@code true} if not empty, {@code false} otherwise
     */
    public static boolean isNotEmpty(final CharSequence str) {
        // A null value counts as empty, so this returns false for null.
        return !isEmpty(str);
    }

    /**
     * Tests whether a string is {@code null} or empty.
     *
     * @param cs A string
     * @return {@code true} if string is {@code null} or an empty string
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Gets the default id for our clear icon.
     *
     * @return The drawable id representing our clear button icon
     */
    private int getDefaultClearIconId() {
        // The app's own drawable is used here, with no platform lookup.
        return R.drawable.btn_cancel_textfill2;
    }

    /**
     * Handle the callback when the text changes.
     *
     * @see TextChangeListener
     */
    @Override
    public void onTextChanged(final EditText editText, final String updateText) {
        // Show the clear button if the editText isn't empty and is focused.
        if (isFocused() && isEnabled()) {
            // The icon only toggles while focused and enabled. Text set while unfocused leaves it
            // hidden until focus arrives.
            setClearIconVisible(isNotEmpty(updateText));
        }
    }

    /**
     * Handle the focus changed event. If we now have focus, enable the clear button
     * if we have text. Otherwise, disable the clear button.
     */
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // When we get the focus, show the clear button if there is text, otherwise hide it.
        if (hasFocus && isEnabled()) {
            setClearIconVisible(isNotEmpty(getText()));
        } else {
            // Remove the clear button if we don't have focus. When we loose focus,
            // we always want to hide the clear button.
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Check if the touch event is within the bounds of the clear button.
     * If it is, clear the text. If it isn't, pass the event along to the original touch listener.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Only the x coordinate is tested, so any height in the right-hand strip counts. Example:
        // width 600, right padding 20 and icon width 48 give x > 532. Inside the strip every
        // action is consumed, and the caller's touch listener never sees it.
        boolean consumeEvent = true;

        // Check if the touch event occurred within the bounds of the clear icon.
        if (getCompoundDrawables()[2] != null
                && motionEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // If we get an up motion, then we should clear the text since they
            // pressed on the clear button (the event is consumed in all actions in this case).
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setText("");

                if (clearListener != null) {
                    clearListener.onCleared();
                }
            }
        } else {
            // Pass the event to the original touch listener since we didn't handle
            // anything important regarding our clear button.
            consumeEvent = touchListener != null ? touchListener.onTouch(view, motionEvent) : false;
        }

        return consumeEvent;
    }

    /**
     * Show or hide our clear icon based on {@code visible}.
     *
     * @param visible {@code true} to show the clear icon, {@code false} to hide it.
     */
    protected void setClearIconVisible(final boolean visible) {
        final Drawable drawableRight = visible ? clearIcon : null;
        // setCompoundDrawables uses the bounds set in init, so those bounds must be set before the
        // icon is first shown. The search icon and the top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawableRight, getCompoundDrawables()[3]);
    }

    /**
     * Stores the focus listener that is notified after this view handles a focus change.
     *
     * @param focusListener The focus listener to notify.
     */
    @Override
    public void setOnFocusChangeListener(final View.OnFocusChangeListener focusListener) {
        // The listener is not registered with View; it is only called from onFocusChange above.
        this.focusListener = focusListener;
    }

    /**
     * Stores the touch listener that receives touches outside the clear icon.
     *
     * @param touchListener The touch listener to notify.
     */
    @Override
    public void setOnTouchListener(final View.OnTouchListener touchListener) {
        // This listener only receives touches outside the visible clear icon.
        this.touchListener = touchListener;
    }
}
