/*
 * Puts a loaded captcha bitmap into the voucher screen's captcha image at the current height,
 * keeping its aspect ratio, and copies captchaText into the captcha input. A null or zero-size
 * bitmap leaves the image transparent.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

class VoucherBitmapUpdater implements Runnable {
    final PrepaidCardRefillVoucherActivateActivity activity;
    final Bitmap bitmap;

    VoucherBitmapUpdater(PrepaidCardRefillVoucherActivateActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

            // Zero-size drawables skip the resize, which would otherwise divide by the intrinsic
            // height.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                activity.captchaImage.setImageDrawable(drawable);
                ViewGroup.LayoutParams lp = activity.captchaImage.getLayoutParams();
                // With a 120 by 40 bitmap and a height of 60, this gives 60 / 40 * 120 = 180. The
                // value is computed in double and truncated to int.
                lp.width = (int)(lp.height * 1.0 / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth());
                activity.captchaImage.setLayoutParams(lp);
            }
            else {
                activity.captchaImage.setImageResource(android.R.color.transparent);
            }

            activity.captchaInput.setText(activity.captchaText);
        }
        else {
            activity.captchaImage.setImageResource(android.R.color.transparent);
        }
    }
}
