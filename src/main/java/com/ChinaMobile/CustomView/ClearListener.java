/*
 * Callback that CustomClearableEditText invokes after a tap on its clear icon empties the text.
 */
package com.ChinaMobile.CustomView;

public interface ClearListener {
	public void onClear();
}
