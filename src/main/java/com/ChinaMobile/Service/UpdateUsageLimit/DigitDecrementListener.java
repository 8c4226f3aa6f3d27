/*
 * Handles the down buttons of a four-row digit picker made of hundreds, tens, units and a tenths
 * digit. Each row button lowers only its own digit and never below zero. After any press, even one
 * that changed nothing, the activity raises the value to its minimum, then updates button states
 * and text fields, so both show the adjusted value.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class DigitDecrementListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    DigitDecrementListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.row3DownButton) {
            if (activity.hundreds > 0) {
                int value = activity.hundreds - 1;
                activity.hundreds = Math.abs(value) % 1000;
            }
        } else if (v == activity.row2DownButton) {
            if (activity.tens > 0) {
                int value = activity.tens - 1;
                activity.tens = Math.abs(value) % 100;
            }
        } else if (v == activity.row1DownButton) {
            if (activity.units > 0) {
                int value = activity.units - 1;
                activity.units = Math.abs(value) % 10;
            }
        } else if (v == activity.row0DownButton && activity.tenths == 5) {
            activity.tenths = 0;
        }

        activity.raiseToMinimum();
        activity.updateButtonStates();
        activity.updateEditTexts();
    }
}
