/*
 * Click listener that the finish screen registers on its footer layout, holding a reference back
 * to that screen.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.view.View;

class FinishFooterClickListener implements View.OnClickListener {
    final ChangeMSISDNFinishActivity activity;

    FinishFooterClickListener(ChangeMSISDNFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
