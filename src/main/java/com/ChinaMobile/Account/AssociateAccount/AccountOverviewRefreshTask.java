/*
 * Updates the account overview views according to the activity's current action. Action 0 rebuilds
 * one row per account, each tagged with its number and given its own delete listener, and fills in
 * the max-count text. Action 1 removes the row tagged with the selected number and shows the
 * success alert. After either action it hides the dimmed button, re-enables the footer and sets
 * the advice, remarks and max-count views from the list size.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class AccountOverviewRefreshTask implements Runnable
{
	final AssociateAccountOverviewActivity activity;
	
	AccountOverviewRefreshTask(AssociateAccountOverviewActivity activity)
	{
		this.activity = activity;
	}
	
	 public void run() 
	 {
		 try
		 {
			 if (this.activity.action == 0)
			 {
				 // Cleared first so that a repeated run with action 0 does not append a second
				 // copy of each row.
				 this.activity.msisdnLayout.removeAllViews();
				 
				 View view;
		         
		         LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
		         
		         for (final String account : this.activity.accountList)
		         {
		        	 view = inflater.inflate(R.layout.fragment_acc_associate_account_item, this.activity.msisdnLayout, false);
		        	 
		        	 // The row is tagged with its account number so that the delete path can find
		        	 // it later with findViewWithTag.
		        	 view.setTag(account);
		        	 
		        	 ((TextView) view.findViewById(R.id.msisdn_textview)).setText(account);
		        	 
		        	 ((TextView) view.findViewById(R.id.delete_btn_textview)).setOnClickListener(new AccountDeleteClickListener(this, account));
		   
		        	 this.activity.msisdnLayout.addView(view);
		         }
		         
		        	 String txt = this.activity.getResources().getString(R.string.acc_associate_account_overview_max_num_account, this.activity.maxAccount);
		        	 this.activity.maxNumText.setText(txt);
		     }
		     else if (this.activity.action == 1)
		     {
		    	 // Finds the row whose tag equals the number stored as selectedMsisdn by the
		    	 // delete confirm handler.
		    	 View view = this.activity.msisdnLayout.findViewWithTag(this.activity.selectedMsisdn);
		    	 
		    	 this.activity.msisdnLayout.removeView(view);
		    	 
		    	 this.activity.showAlertTextWithButtons(R.string.system_alert, this.activity.successMessage, this.activity.getResources().getString(R.string.confirm), "", true, false, new AccountRemoveOkClickListener(this), null, new AccountRemoveCancelListener(this));
		     }
			 
			 this.activity.rightButtonDim.setVisibility(View.GONE);
	         this.activity.footer.setEnabled(true);
			 
			 // according to account size
			 if (this.activity.accountList.size() > 0)
			 {
				 // The list size decides the texts: with no accounts only the no-number advice
				 // shows, and the remarks and max-count views are hidden.
				 this.activity.adviceText.setVisibility(View.VISIBLE);
		         this.activity.adviceText.setText(R.string.acc_associate_account_overview_advice);
		         
		         this.activity.remarksText.setVisibility(View.VISIBLE);
				 
		         this.activity.maxNumText.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				 this.activity.adviceText.setVisibility(View.VISIBLE);
		         this.activity.adviceText.setText(R.string.acc_associate_account_overview_no_number_registered);
		         
		         this.activity.remarksText.setVisibility(View.GONE);
				 
		         this.activity.maxNumText.setVisibility(View.GONE);
			 }
		 } catch (Exception e) {
			 // errors while updating the views are ignored
		 }
	 }
}
