/*
 * Submit handler on the modify screen that hides the keyboard from the price field, then starts
 * the delayed load if the network is available or shows the no_internet error.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.helpers.HttpUtil;

class SubmitClickListener2 implements View.OnClickListener {
    final TradeDataModifyActivity activity;

    SubmitClickListener2(TradeDataModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(this.activity.sellPriceEdit.getWindowToken(), 0);
        // The keyboard is closed first so it is gone even when the offline error shows.
        if (HttpUtil.isNetworkAvailable()) {
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
