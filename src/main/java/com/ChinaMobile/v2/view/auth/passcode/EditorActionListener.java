/*
 * Keyboard action handler for the pass-code field: the Done action submits the dialog and is
 * reported as consumed, while any other action returns false so default handling runs.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final PassCodeDialogFragment dialog;

    EditorActionListener(PassCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.submit();
            consumed = true;
        }

        return consumed;
    }
}
