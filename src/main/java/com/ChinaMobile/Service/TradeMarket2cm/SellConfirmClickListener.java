/*
 * Confirm handler on the sell screen that checks the typed unit price, hides the keyboard, and
 * opens the sell confirmation screen. A whole-number price outside priceLowerBound to
 * priceUpperBound shows an alert and stops. Text that does not parse skips the range check and
 * goes on to isInputValid. The confirmation intent carries the chosen volume, the parsed price and
 * both remarks.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class SellConfirmClickListener implements View.OnClickListener {
    final TradeDataSellActivity activity;

    SellConfirmClickListener(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.priceEdit.getText() != null) {
            try {
                int price = Integer.valueOf(this.activity.priceEdit.getText().toString());
                // Both bounds are inclusive: with bounds 1 and 100, a price of 100 passes and 101
                // shows the alert.
                if (price < this.activity.priceLowerBound || price > this.activity.priceUpperBound) {
                    this.activity.showAlertTextTitle(R.string.system_alert, this.activity.priceOutOfBoundAlert, true, false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(this.activity.priceEdit.getWindowToken(), 0);

        if (this.activity.isInputValid()) {
            Intent intent = new Intent(MyApplication.getAppContext(), TradeDataSellConfirmActivity.class);
            intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3621));
            intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3621));
            intent.putExtra("remark1", this.activity.handlingFeeRemark);
            intent.putExtra("remark2", this.activity.sellingRemark);
            intent.putExtra("sellDataVolume", this.activity.selectedVolume);
            // The price is parsed again here because the earlier value only lives inside the try
            // block.
            intent.putExtra("sellUnitPrice", Integer.parseInt(this.activity.priceEdit.getText().toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The sell screen is finished before the confirmation starts, so it drops out of the
            // back stack.
            this.activity.finish();
            this.activity.startActivityForResult(intent, 1);
            this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
