/*
 * Listens for editor actions on the header search bar and calls the activity's performSearch only
 * for IME_ACTION_SEARCH. It returns true for that action, so every other action is reported
 * unhandled.
 */
package com.ChinaMobile.v2.view.root;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final RootAppCompatActivity activity;

    SearchEditorActionListener(RootAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch(v);
            handled = true;
        }
        return handled;
    }

}
