/*
 * Runs on the UI thread when the QR request returns code 400. It shows the incorrect account type
 * text and hides both the QR image and its description.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

class ShowIncorrectTypeTask implements Runnable {

    final BillQrCodeFragment fragment;

    ShowIncorrectTypeTask(BillQrCodeFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void run() {
	fragment.incorrectAccountTypeText.setVisibility(View.VISIBLE);
	fragment.qrImageContainer.setVisibility(View.GONE);
        fragment.qrDescContainer.setVisibility(View.GONE);
    }

}
