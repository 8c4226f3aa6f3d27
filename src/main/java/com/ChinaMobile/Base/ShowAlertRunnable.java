/*
 * Builds and shows an alert whose title and message are string resources, for
 * BaseActivity.showAlertResWithListeners on the UI thread. run first closes the activity's
 * progress and alert dialogs. It adds Confirm and Cancel buttons only when their flags are set,
 * substituting a DismissClickListener when a listener is null. The created dialog is stored in the
 * static BaseActivity.currentDialog so that dismissAlertDialog can close it later.
 */
package com.ChinaMobile.Base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ChinaMobile.R;

class ShowAlertRunnable implements Runnable {
	final BaseActivity activity;
	final int titleRes;
	final int messageRes;
	final boolean showPositive;
	final DialogInterface.OnClickListener positiveListener;
	final boolean showNegative;
	final DialogInterface.OnClickListener negativeListener;

	ShowAlertRunnable(BaseActivity activity, int title, int message,
			boolean show1, DialogInterface.OnClickListener listener1, boolean show2,
			DialogInterface.OnClickListener listener2) {
		this.activity = activity;
		titleRes = title;
		messageRes = message;
		showPositive = show1;
		positiveListener = listener1;
		showNegative = show2;
		negativeListener = listener2;
	}

	@Override
	public void run() {
		activity.dismissAllDialogs();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(titleRes);
		builder.setMessage(messageRes);
		if (showPositive)
			builder.setPositiveButton(
					R.string.confirm,
					(positiveListener != null) ? positiveListener
							: new DismissClickListener(activity));
		if (showNegative)
			builder.setNegativeButton(
					R.string.cancel,
					(negativeListener != null) ? negativeListener
							: new DismissClickListener(activity));
		try {
			BaseActivity.currentDialog = builder.create();
			BaseActivity.currentDialog.show();
			// The message view is looked up after show(), once the dialog's content exists, and
			// set to size 15; any failure here is only printed.
			TextView textView = (TextView) BaseActivity.currentDialog
					.findViewById(android.R.id.message);
			textView.setTextSize(15);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
