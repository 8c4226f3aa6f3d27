/*
 * Click listener that keeps a reference to the info web view activity but does nothing when a
 * click arrives.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

class PrepaidCardInfoNoOpListener implements View.OnClickListener {

    final PrepaidCardInfoWebViewActivity activity;

    PrepaidCardInfoNoOpListener(PrepaidCardInfoWebViewActivity prepaidCardInfoWebViewActivity) {
        this.activity = prepaidCardInfoWebViewActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
