/*
 * Writes the picked date back into the activity as a zero-padded year-month-day string, stored in
 * dateOfBirth and shown in the date field.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ForgetPasswordActivity activity;

    DateSetListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String selectedYearString = String.valueOf(year);
        String selectedMonthString = String.valueOf((monthOfYear + 1));
        String selectedDayString = String.valueOf(dayOfMonth);

        // monthOfYear counts from zero; year 1990, month 2 and day 5 become "1990-03-05", the form
        // DatePickerClickListener parses back; the year is not padded.
        if ((monthOfYear + 1) < 10) {
            selectedMonthString = "0" + Integer.toString((monthOfYear + 1));
        }

        if (dayOfMonth < 10) {
            selectedDayString = "0" + Integer.toString(dayOfMonth);
        }

        activity.dateOfBirth = selectedYearString + "-" + selectedMonthString + "-" + selectedDayString;
        activity.dateEditText.setText(activity.dateOfBirth);
    }
}
