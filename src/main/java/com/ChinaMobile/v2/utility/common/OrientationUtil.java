/*
 * Converts the current Configuration orientation into the matching ActivityInfo screen orientation
 * constant, which can be passed back to setRequestedOrientation. Any value other than portrait or
 * landscape maps to SCREEN_ORIENTATION_UNSPECIFIED.
 */
package com.ChinaMobile.v2.utility.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 *屏幕翻转工具类
 *
 */
public class OrientationUtil {

    /**
     * 获取屏幕翻转状态
     */
    public static int getScreenOrientation(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        return orientation;
    }
}
