/*
 * Opens a date picker seeded from the date field, or from today when the field is empty, and hands
 * the picked date to the activity's date-set listener.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    DatePickerClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Expects the year-month-day text that DateSetListener writes; "1990-03-05" gives year
        // 1990, month 2 (pickers count months from zero) and day 5.
        if (activity.dateEditText != null && !activity.dateEditText.getText().toString().equals("")) {
            String[] dateArr = activity.dateEditText.getText().toString().split("-");
            activity.year = Integer.parseInt(dateArr[0]);
            activity.month = Integer.parseInt(dateArr[1]) - 1;
            activity.day = Integer.parseInt(dateArr[2]);
        } else {
            // With no date typed yet, the picker opens on the current date.
            Calendar cal = Calendar.getInstance();
            activity.year = cal.get(Calendar.YEAR);
            activity.month = cal.get(Calendar.MONTH);
            activity.day = cal.get(Calendar.DATE);
        }

        DatePickerDialog dateDialog = new DatePickerDialog(activity, activity.dateSetListener, activity.year, activity.month, activity.day);

        // Exceptions from show() are printed and swallowed, so a failed dialog leaves the field
        // unchanged.
        try {
            dateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
