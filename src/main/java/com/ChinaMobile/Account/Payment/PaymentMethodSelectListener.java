/*
 * Acts as a radio group for four payment channels. The tapped view's tag names the channel, which
 * is stored in the activity's channel field. That channel's tick box gets the applied drawable and
 * the other three get the blank one.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

import com.ChinaMobile.R;

class PaymentMethodSelectListener implements android.view.View.OnClickListener {

    final BillPaymentActivity activity;

    PaymentMethodSelectListener(BillPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
	// Tags are compared with equals, so every view using this listener needs a non-null tag. A tag
	// matching none of the four names leaves the channel and the tick boxes unchanged.
	if (view.getTag().equals("fubon")) {
	    activity.channel = "fubon";
	    activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
	    activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	} else if (view.getTag().equals("epaylink")) {
	    activity.channel = "epaylink";
	    activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
	    activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	} else if (view.getTag().equals("alipay")) {
	    // For example, tapping the view tagged alipay sets channel to alipay, ticks alipayCheckBox
	    // and blanks the fubon, epaylink and unionpay boxes.
	    activity.channel = "alipay";
	    activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
	    activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	} else if (view.getTag().equals("unionpay")) {
	    activity.channel = "unionpay";
	    activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
	    activity.unionpayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
	}
    }
}
