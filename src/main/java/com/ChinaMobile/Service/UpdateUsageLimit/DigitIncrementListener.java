/*
 * Handles the up buttons of the same digit picker. The hundreds, tens and units rows each rise by
 * one only while below 9, and the tenths row steps from 0 to 5. After any press the activity
 * clamps the value to its maximum, then refreshes button states and text fields in that order.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class DigitIncrementListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    DigitIncrementListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.row3UpButton) {
            if (activity.hundreds < 9) {
                int value = activity.hundreds + 1;
                activity.hundreds = Math.abs(value) % 1000;
            }
        } else if (v == activity.row2UpButton) {
            if (activity.tens < 9) {
                int value = activity.tens + 1;
                activity.tens = Math.abs(value) % 100;
            }
        } else if (v == activity.row1UpButton) {
            if (activity.units < 9) {
                int value = activity.units + 1;
                activity.units = Math.abs(value) % 10;
            }
        } else if (v == activity.row0UpButton && activity.tenths == 0) {
            activity.tenths = 5;
        }

        activity.clampToMaximum();
        activity.updateButtonStates();
        activity.updateEditTexts();
    }
}
