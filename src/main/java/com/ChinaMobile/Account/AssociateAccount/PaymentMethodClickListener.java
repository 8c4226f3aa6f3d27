/*
 * Selects the payment channel from the clicked view's tag, one of fubon, epaylink, alipay or
 * unionpay. The matching tick box is drawn ticked and the other three blank, so exactly one
 * appears selected, and activity.channel keeps the choice that PayClickListener reads to decide
 * between staying on this screen for alipay and opening the details screen.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.R;

class PaymentMethodClickListener implements View.OnClickListener {
    final AssociateBillPaymentActivity activity;
    PaymentMethodClickListener(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {

        // Tags are compared as they are; a tag matching none of the four changes neither the
        // channel nor the boxes.
        if (v.getTag().equals("fubon")) {
            // Each branch sets all four boxes, so the previous selection need not be known.
            activity.channel = "fubon";
            activity. fubonCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
            activity. epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
        } else if (v.getTag().equals("epaylink")) {
            activity.channel = "epaylink";
            activity. fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
            activity. alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
        } else if (v.getTag().equals("alipay")) {
            activity.channel = "alipay";
            activity. fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. alipayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
            activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
        } else if (v.getTag().equals("unionpay")) {
            activity.channel = "unionpay";
            activity. fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity. alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
            activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
        }
    }
}
