/*
 * Item click handler for the recent numbers list. The tapped position indexes recentNumbers, and
 * that entry's text is copied into phoneEdit.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;
import android.widget.AdapterView;

class PhoneNumberItemClickListener implements AdapterView.OnItemClickListener {
    final PrepaidCardRefillOnlineActivity activity;
    PhoneNumberItemClickListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity) {
        activity = prepaidcardrefillonlineactivity;
    }
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A null list leaves the field unchanged.
        if (activity.recentNumbers != null) {
        	activity.phoneEdit.setText(activity.recentNumbers.get(i).toString());
        }
    }
}
