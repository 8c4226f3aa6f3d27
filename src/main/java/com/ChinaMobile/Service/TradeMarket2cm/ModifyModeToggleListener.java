/*
 * Click handler shared by the renew and cancel options on the modify screen, which act as a
 * two-way radio choice. The clicked view decides which option gets the selected tick, sets the
 * activity's modifyMode, and shows or hides the renew price layout.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;

class ModifyModeToggleListener implements View.OnClickListener {
    final TradeDataModifyActivity activity;

    ModifyModeToggleListener(TradeDataModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the renew text is treated as the cancel option.
        if (view == this.activity.renewSellPriceText) {
            this.activity.renewSellPriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tickbox_select, 0, 0, 0);
            this.activity.cancelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tickbox_deselect, 0, 0, 0);
            this.activity.modifyMode = ModifyDataMode.ModifyDataModeRenew;
            this.activity.renewPriceLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            this.activity.cancelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tickbox_select, 0, 0, 0);
            this.activity.renewSellPriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tickbox_deselect, 0, 0, 0);
            this.activity.modifyMode = ModifyDataMode.ModifyDataModeCancel;
            this.activity.renewPriceLayout.setVisibility(android.view.View.GONE);
        }
        // Runs last so the submit check sees the new mode and layout.
        this.activity.updateSubmitState();
    }
}
