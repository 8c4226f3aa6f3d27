/*
 * List adapter for the linked-account bill summary, reading its rows from the activity's accounts
 * list of maps. Each row view is inflated once, and its views are cached in a view holder stored
 * in the view's tag. The holder is reused when the list recycles that row. Each map's balance,
 * status and active flag decide which texts and colors are shown.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.math.BigDecimal;
import java.util.HashMap;

class AssociateBillSummaryAdapter extends BaseAdapter
{
	final AssociateBillSummaryActivity activity;
  
    AssociateBillSummaryAdapter(AssociateBillSummaryActivity activity)
    {
    	this.activity = activity;
    }
    
    public int getCount() 
    {
        // A null accounts list gives a count of zero instead of throwing.
        if (this.activity.accounts != null)
        {
        	return this.activity.accounts.size();
        }
        else
        {
        	return 0;
        }
    }

    public Object getItem(int position) 
    {
        // Returns the position itself, not the map; callers that need the data must read accounts
        // directly.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View pView = convertView;

        AssociateBillSummaryViewHolder holder;
        
        // Recycled views already carry a holder in their tag, so the lookups by id happen only
        // when a view is inflated.
        if (pView == null)
        {
            pView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_acc_associate_bill_summary_item, parent, false);
            holder = new AssociateBillSummaryViewHolder(this);
            holder.msisdnText = (TextView) pView.findViewById(R.id.msisdn_textview);
            holder.accountBalanceText = (TextView) pView.findViewById(R.id.account_balance_value_textview);
            holder.dueDateText = (TextView) pView.findViewById(R.id.due_date_value_textview);
            holder.paymentIdText = (TextView) pView.findViewById(R.id.payment_id_value_textview);
            holder.statusLayout = (LinearLayout) pView.findViewById(R.id.status_linearlayout);
            holder.statusText = (TextView) pView.findViewById(R.id.status_textview);
            
            pView.setTag(holder);
        }
        else
        {
            holder = (AssociateBillSummaryViewHolder) pView.getTag();
        }
        
        @SuppressWarnings("unchecked")
		HashMap<String, Object> map = this.activity.accounts.get(position);
        
        // Each text field is cast to String, so a value of another type in the map throws
        // ClassCastException.
        String msisdn = (String)map.get("msisdn");
        String accountBalance = (String)map.get("account_balance");
        String dueDate = (String)map.get("due_date");
        String paymentID = (String)map.get("payment_id");
        String status = (String)map.get("status");
        // is_active must be present as a Boolean; a missing entry makes the unboxing throw.
        boolean isActive = (Boolean)map.get("is_active");
        
        holder.msisdnText.setText(msisdn);
        
        // A non-empty balance text must parse as a decimal; an empty one shows as empty text.
        // compareTo ignores scale, so "0" and "0.00"
        // both show the no-outstanding-balance text, while "12.50" shows "$12.50".
        BigDecimal balance = accountBalance.isEmpty() ? null : new BigDecimal(accountBalance);
        if (balance == null)
        {
        	holder.accountBalanceText.setText(accountBalance);
        }
        else if (balance.compareTo(new BigDecimal("0")) == 0)
        {
        	holder.accountBalanceText.setText(R.string.acc_associate_bill_summary_no_outstanding_balance);
        }
        else
        {
            // The raw string is shown, not the parsed value, so "12.5" stays "$12.5".
            holder.accountBalanceText.setText("$" + accountBalance);
        }
        
        holder.dueDateText.setText(dueDate);
        holder.paymentIdText.setText(paymentID);
        
        // handle status
        holder.statusLayout.setVisibility(status != null && !status.isEmpty() ? View.VISIBLE : View.GONE);
        // The status text is set even when its layout is hidden; its color is color_2 for active
        // accounts and color_red otherwise.
        holder.statusText.setText(status);
        holder.statusText.setTextColor(isActive ? this.activity.getResources().getColor(R.color.color_2) : this.activity.getResources().getColor(R.color.color_red));
        
        return pView;
    }
}
