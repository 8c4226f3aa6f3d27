/*
 * CustomClearableEditText variant that turns off suggestions, text selection and the context or
 * selection menu. On every ACTION_DOWN, before normal touch handling runs, it reapplies these
 * settings. It also uses reflection to switch off the framework editor's insertion controller.
 */
package com.ChinaMobile.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CustomClearableNoMenuEditText extends CustomClearableEditText {
	
	public CustomClearableNoMenuEditText(Context context) {
		super(context);
	}

	public CustomClearableNoMenuEditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public CustomClearableNoMenuEditText(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * Private, so it does not replace the parent's init and runs only from onTouchEvent. API
	 * levels below 11 get a menu-clearing listener; newer levels get a selection action-mode
	 * callback and non-selectable text.
	 */
	@SuppressLint("NewApi")
	private void init() {
	    if (android.os.Build.VERSION.SDK_INT < 11) {
	        setOnCreateContextMenuListener(new ContextMenuSuppressor(this));
	    } else {
	        setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback(this));
	        setTextIsSelectable(false);
	    }
	    setLongClickable(false);
	}
	
	private void disableInsertionController() {
		// Reads TextView's private mEditor and sets its mInsertionControllerEnabled field to
		// false. Any exception, such as a missing field, is silently ignored.
		try {
			Field hostField = TextView.class.getDeclaredField("mEditor");
			hostField.setAccessible(true);
			Object host = hostField.get(this);
			
			Field toogleField = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
			toogleField.setAccessible(true);
			toogleField.set(host, false);
		} catch (Exception e) {
			// eat it
		}
	}
	
	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			disableInsertionController();
			init();
		}
		return super.onTouchEvent(event);
	}
	
}
