/*
 * Shows an alert with a resource title and caller-supplied strings for the message and both button
 * captions, for BaseActivity.showAlertTextWithButtons via runOnUiThread. Like the other alert
 * runnables, it closes open dialogs first and adds buttons only when their flags are set, using a
 * DismissClickListener for null listeners. It attaches any cancel listener before showing, then
 * stores the dialog in the static BaseActivity.currentDialog.
 */
package com.ChinaMobile.Base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

class ShowStringButtonAlertRunnable implements Runnable {
	final BaseActivity activity;
	final int titleRes;
	final String message;
	final boolean showPositive;
	final String positiveText;
	final DialogInterface.OnClickListener positiveListener;
	final boolean showNegative;
	final String negativeText;
	final DialogInterface.OnClickListener negativeListener;
	final DialogInterface.OnCancelListener cancelListener;

	ShowStringButtonAlertRunnable(BaseActivity activity, int title,
			String message, boolean show1Flag, String positiveText,
			DialogInterface.OnClickListener listener1, boolean show2Flag,
			String negativeText, DialogInterface.OnClickListener listener2,
			DialogInterface.OnCancelListener listener3) {
		this.activity = activity;
		titleRes = title;
		this.message = message;
		showPositive = show1Flag;
		this.positiveText = positiveText;
		positiveListener = listener1;
		showNegative = show2Flag;
		this.negativeText = negativeText;
		negativeListener = listener2;
		cancelListener = listener3;
	}

	@Override
	public void run() {
		activity.dismissAllDialogs();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.context);
		builder.setTitle(titleRes);
		builder.setMessage(message);
		if (showPositive)
			builder.setPositiveButton(
					positiveText,
					(positiveListener != null) ? positiveListener
							: new DismissClickListener(activity));
		if (showNegative)
			builder.setNegativeButton(
					negativeText,
					(negativeListener != null) ? negativeListener
							: new DismissClickListener(activity));
		try {
			// Because the field is static and shared, a later alert from any BaseActivity replaces
			// this reference and can dismiss this dialog.
			BaseActivity.currentDialog = builder.create();
			if (cancelListener != null)
				BaseActivity.currentDialog
						.setOnCancelListener(cancelListener);
			BaseActivity.currentDialog.show();
			TextView textView = (TextView) BaseActivity.currentDialog
					.findViewById(android.R.id.message);
			textView.setTextSize(15);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
