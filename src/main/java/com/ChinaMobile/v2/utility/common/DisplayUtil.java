package com.ChinaMobile.v2.utility.common;

import com.ChinaMobile.MyApplication;

/**
 * Collection of routines for display properties manipulation.
 */
public class DisplayUtil {

    /**
     * Convert a dp value into a px value. Useful for dynamic view construction.
     *
     * @param dp A dp value
     *
     * @return the equivalent px value
     */
    public static float dpToPx(float dp) {
        return dp * MyApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

}
