package com.ChinaMobile.CustomView;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Passes each text change of the field to its listener as the field and its text as a String.
 */
public class ClearTextWatcher implements TextWatcher {

    private final EditText editText;
    private final TextChangeListener listener;

    public ClearTextWatcher(EditText editText, TextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
