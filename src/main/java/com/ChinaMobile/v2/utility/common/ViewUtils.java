package com.ChinaMobile.v2.utility.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Collection of routines for view handling: hiding the soft keyboard.
 */
public class ViewUtils {

    /**
     * Hide the soft keyboard shown for the window the given view is attached to.
     *
     * @param view any view of the window, usually the one that had the focus
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hide the soft keyboard of an activity's window, taken from its focused view (or its decor
     * view when nothing has the focus). Other contexts have no window, so nothing is done.
     *
     * @param context the activity
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view == null && activity.getWindow() != null) {
                view = activity.getWindow().getDecorView();
            }
            hideKeyboard(view);
        }
    }

}
