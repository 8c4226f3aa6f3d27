/*
 * Handles a tap on a row's tick box. It reads the row index from the view's tag, records it, and
 * ticks that row.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ChangeMSISDNActivity activity;

    ItemClickListener(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing or non-numeric tag makes parseInt throw. The exception is printed and the
            // selection stays as it was.
            int position = Integer.parseInt(view.getTag() + "");
            this.activity.selectedPosition = position;
            this.activity.selectItem(position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
