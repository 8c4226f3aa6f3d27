/*
 * Sets the decoded QR bitmap on the fragment's image view; it is posted to the UI thread because
 * views may only be changed there.
 */
package com.ChinaMobile.Account.Payment;

import android.graphics.Bitmap;

class SetQrBitmapTask implements Runnable {

    final BillQrCodeFragment fragment;
    final Bitmap bitmap;

    SetQrBitmapTask(BillQrCodeFragment fragment, Bitmap newBitmap) {
	this.fragment = fragment;
	this.bitmap = newBitmap;
    }

    @Override
    public void run() {
	fragment.qrImage.setImageBitmap(bitmap);
    }

}
