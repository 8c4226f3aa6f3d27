/*
 * Click handler for the payment method checkboxes on the online refill screen. The tag of the
 * clicked view picks the method and stores it in selectedPayType, which SubmitRefillListener
 * passes on as the channel. The matching checkbox gets the ticked drawable and the other three get
 * the blank one.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

import com.ChinaMobile.R;

class PaymentChannelListener implements View.OnClickListener
{
	final PrepaidCardRefillOnlineActivity activity;
	PaymentChannelListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity)
	{
		activity = prepaidcardrefillonlineactivity;
	}

	public void onClick(View v)
	{
		// Tags are compared with equals. A view tagged with anything other than fubon, epaylink,
		// alipay or unionpay changes neither the type nor any checkbox.
		if(v.getTag().equals("fubon"))
		{
			activity.selectedPayType = "fubon";
			activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
			activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.unionPayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
		} else
		if(v.getTag().equals("epaylink"))
		{
			activity.selectedPayType = "epaylink";
			activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
			activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.unionPayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
		} else
		if(v.getTag().equals("alipay"))
		{
			activity.selectedPayType = "alipay";
			activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
			activity.unionPayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
		} else
		if(v.getTag().equals("unionpay"))
		{
			// Each branch sets all four backgrounds, so exactly one box looks ticked after any
			// recognised click.
			activity.selectedPayType = "unionpay";
			activity.fubonCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.epaylinkCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.alipayCheckBox.setBackgroundResource(R.drawable.tickbox_blank);
			activity.unionPayCheckBox.setBackgroundResource(R.drawable.tickbox_apply);
		}
	}

}
