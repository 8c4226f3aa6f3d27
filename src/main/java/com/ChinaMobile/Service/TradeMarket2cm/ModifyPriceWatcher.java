/*
 * Text watcher for the new sell price field of the trade edit screen, wired to the activity's
 * submit check.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the submit state on every edit of the new sell price.
 */
class ModifyPriceWatcher implements TextWatcher {
    final TradeDataModifyActivity activity;

    ModifyPriceWatcher(TradeDataModifyActivity activity) {
        this.activity = activity;
    }

    /**
     * This callback runs once the field already holds the edited price, so updateSubmitState
     * checks the new value.
     */
    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
