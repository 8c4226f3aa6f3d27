/*
 * Callbacks that ForegroundUtil and BackgroundChecker fire on app visibility changes.
 */
package com.ChinaMobile.v2.utility.common;

public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
