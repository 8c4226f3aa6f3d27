/*
 * Fills the phone number field with the recent number at the tapped position, so the list rows and
 * recentNumbers must be in the same order.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;
import android.widget.AdapterView;

class VoucherPhoneItemClickListener implements AdapterView.OnItemClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;

    VoucherPhoneItemClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list means there is nothing to copy, so the tap is ignored.
        if (activity.recentNumbers != null) {
            activity.phoneNumberInput.setText(activity.recentNumbers.get(position).toString());
        }
    }
}
