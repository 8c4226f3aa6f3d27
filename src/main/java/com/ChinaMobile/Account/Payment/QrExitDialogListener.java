/*
 * Handles the alert shown when the QR code request returns -500. The positive button dismisses it
 * and goes back from the fragment's activity; the negative button takes no action.
 */
package com.ChinaMobile.Account.Payment;

import android.content.DialogInterface;

public class QrExitDialogListener implements DialogInterface.OnClickListener {
	final BillQrCodeFragment fragment;

	public QrExitDialogListener(BillQrCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			// Needs the fragment to still be attached, since getActivity supplies the activity to
			// go back from.
			fragment.getActivity().onBackPressed();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
