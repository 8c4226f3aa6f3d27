/*
 * Cancel handler for the postpaid contact info editor: it sets result code 400, the same code the
 * web view client uses for updateCancel, then leaves and slides the screen out downward.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

import com.ChinaMobile.R;

class ContactInfoCancelClickListener implements View.OnClickListener {
    final EditContactInfoPostpaidActivity activity;

    ContactInfoCancelClickListener(EditContactInfoPostpaidActivity editContactInfoPostpaidActivity) {
        this.activity = editContactInfoPostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(400);
        this.activity.onBackPressed();
        this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
}
