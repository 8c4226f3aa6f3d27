/*
 * Cancel handler for the registration success dialog. Dismissing it also finishes the current
 * activity with a slide-out-to-bottom exit, so cancelling acts the same as confirming.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

import com.ChinaMobile.R;

class DialogCancelFinishListener implements DialogInterface.OnCancelListener
{
	final RegistrationSucceedTask host;
	
	DialogCancelFinishListener(RegistrationSucceedTask host)
	{
		this.host = host;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		 
		 // close current activity
		 this.host.activity.finish();
		 this.host.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
