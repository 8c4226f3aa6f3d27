/*
 * Handles taps on a sub-list dial button. It reads the row index from the button's tag and looks
 * up that row's postpaid code. A code made only of digits and symbols goes to the dial
 * confirmation; a code with any letter goes to the switch-to-phone dialog.
 */
package com.ChinaMobile.Other.shortcodes;

import android.view.View;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class DialClickListener implements View.OnClickListener {

    final SubListFragment fragment;

    DialClickListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // SubListAdapter.getView sets the tag to the row position.
        int position = Integer.parseInt(view.getTag().toString());
        String code = null;

        try {
            code = (String) ((JSONObject) fragment.details.get(position))
                    .get("code_postpaid");
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showToast("no_data");
        }

        // If the lookup failed or the code is empty, the tap does nothing beyond the toast.
        if (code != null) {
            Pattern p = Pattern.compile("[a-zA-Z]");
            if (!code.equals("")) {
                if (!p.matcher(code).find())
                    fragment.showDialConfirm(code);
                else
                    fragment.showSwitchToPhoneDialog();
            }
        }
    }
}
