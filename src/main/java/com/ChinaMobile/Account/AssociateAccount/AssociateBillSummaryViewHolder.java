/*
 * Holds the text views and status layout of one bill summary row, so the adapter can refill a
 * recycled view without looking them up again.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.widget.LinearLayout;
import android.widget.TextView;

public class AssociateBillSummaryViewHolder
{
	final AssociateBillSummaryAdapter adapter;
	
	public TextView msisdnText;
	public TextView accountBalanceText;
	public TextView dueDateText;
	public TextView paymentIdText;
	public LinearLayout statusLayout;
	public TextView statusText;
	
	public AssociateBillSummaryViewHolder(AssociateBillSummaryAdapter adapter)
	{
		this.adapter = adapter;
	}
}
