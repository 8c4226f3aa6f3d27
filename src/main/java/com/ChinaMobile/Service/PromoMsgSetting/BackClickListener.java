/*
 * Forwards a click on the header's back button to the details activity's onBackPressed, which
 * closes the page with a slide-out animation.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PromoMsgSettingDetailsActivity activity;

    BackClickListener(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
