/*
 * Watches the contact number field of the plan change screen and asks the activity to check its
 * submit button again after each change.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.text.Editable;
import android.text.TextWatcher;

class ContactNoTextWatcher implements TextWatcher {
    final ChangeServicePlanDetailsActivity activity;

    ContactNoTextWatcher(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * afterTextChanged runs once the Editable already holds the new text, so updateSubmitState
     * sees the final value.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Re-reads the contact number and updates the submit button after every edit.
        this.activity.updateSubmitState();
    }
}
