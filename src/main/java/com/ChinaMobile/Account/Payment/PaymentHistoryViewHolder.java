package com.ChinaMobile.Account.Payment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View cache for one payment history row. relatedLayout holds the related-account numbers
 * (msisdnLayout) and their amounts (balanceLayout).
 */
class PaymentHistoryViewHolder {

	LinearLayout relatedLayout;
	RelativeLayout rowLayout;
	LinearLayout msisdnLayout;
	LinearLayout balanceLayout;
	TextView dateText;
	TextView methodText;
	TextView amountText;
	TextView transactionIdText;

	final BillPaymentDetailsHistoryAdapter adapter;

	PaymentHistoryViewHolder(BillPaymentDetailsHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
