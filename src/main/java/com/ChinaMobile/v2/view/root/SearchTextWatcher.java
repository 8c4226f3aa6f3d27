package com.ChinaMobile.v2.view.root;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the header search field. A line break typed into it (the enter key of a keyboard that
 * sends no search action) is taken out and runs the search, like the search key.
 */
class SearchTextWatcher implements TextWatcher {

    final RootAppCompatActivity activity;

    SearchTextWatcher(RootAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int index = s.toString().indexOf('\n');
        if (index >= 0) {
            s.delete(index, index + 1);
            activity.performSearch(activity.getCurrentFocus());
        }
    }
}
