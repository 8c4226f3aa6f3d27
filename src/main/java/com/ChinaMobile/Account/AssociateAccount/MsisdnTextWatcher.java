package com.ChinaMobile.Account.AssociateAccount;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the number after every edit, so submit is enabled only while the field holds 8 digits.
 */
class MsisdnTextWatcher implements TextWatcher {
    final AssociateAccountAddActivity activity;

    MsisdnTextWatcher(AssociateAccountAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateSubmitState();
    }
}
