/*
 * Confirm handler for the registration success dialog. After dismissing the dialog it finishes the
 * host task's activity and plays the slide-out-to-bottom exit while the screen below holds still.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

import com.ChinaMobile.R;

class DialogDismissFinishClickListener implements DialogInterface.OnClickListener
{
	final RegistrationSucceedTask host; 

	DialogDismissFinishClickListener(RegistrationSucceedTask host)
	{
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		 
		 // close current activity
		 this.host.activity.finish();
		 this.host.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
