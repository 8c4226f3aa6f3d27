package com.ChinaMobile.v2.widget;

/**
 * Notified after CustomClearableEditText empties itself through its clear icon on touch up.
 */
public interface ClearListener {
    /**
     * This should be fired when the custom clearable edit text clears it's text.
     */
    void onClear();
}
