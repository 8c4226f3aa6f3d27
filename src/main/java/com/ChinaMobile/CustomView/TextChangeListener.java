/*
 * Callback given an EditText and its new text; CustomClearableEditText implements it.
 */
package com.ChinaMobile.CustomView;

import android.widget.EditText;

public interface TextChangeListener {
    public void onTextChanged(EditText view, String string);
}
