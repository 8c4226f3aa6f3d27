/*
 * Click handler for one checkbox row of the modify list: it flips that row's entry in the
 * activity's checkedStates list, swaps the tick drawable to match, and asks the activity to
 * refresh its submit state.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.CustomView.SectionPosition;
import com.ChinaMobile.R;

class CheckboxClickListener implements View.OnClickListener {
    final ModifyCellAdapter adapter;
    final SectionPosition item;

    CheckboxClickListener(ModifyCellAdapter adapter, SectionPosition item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Boolean selected = this.adapter.activity.checkedStates.get(this.item.item);
        // The drawable shows the state after the flip, so a row stored as true turns blank and is
        // then saved as false.
        if (selected) {
            view.setBackgroundResource(R.drawable.tickbox_blank);
        } else {
            view.setBackgroundResource(R.drawable.tickbox_apply);
        }
        this.adapter.activity.checkedStates.set(this.item.item, !selected);
        this.adapter.activity.updateSubmitState();
    }
}
