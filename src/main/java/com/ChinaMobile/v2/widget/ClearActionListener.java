package com.ChinaMobile.v2.widget;

/**
 * Notified after CustomClearableSearch empties itself through its clear icon on touch up.
 */
public interface ClearActionListener {
    /**
     * This should be fired when the custom clearable search field clears it's text.
     */
    void onCleared();
}
