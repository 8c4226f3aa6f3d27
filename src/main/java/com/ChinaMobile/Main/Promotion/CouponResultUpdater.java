/*
 * UI-thread task that swaps the promotion screen from its info panel to the result panel and fills
 * in the coupon value, description and remark stored on the activity.
 */
package com.ChinaMobile.Main.Promotion;

import android.text.Html;
import android.view.View;

class CouponResultUpdater implements Runnable {
	final PromotionActivity activity;

	CouponResultUpdater(PromotionActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// Each view is null-checked because clearViews nulls these fields when the activity is
		// destroyed.
		if (activity.viewLayout != null) {
			activity.viewLayout.setVisibility(View.GONE);
		}
		if (activity.submitLayout != null) {
			activity.submitLayout.setVisibility(View.VISIBLE);
		}
		if (activity.submitValue != null) {
			// The value is wrapped in an italic tag and rendered as styled text.
			activity.submitValue.setText(Html.fromHtml("<i>" + activity.value + " </i>"));
		}
		if (activity.submitValueDes != null) {
			activity.submitValueDes.setText(activity.valueDes);
		}
		if (activity.submitText != null) {
			activity.submitText.setText(activity.valueRemark);
		}
	}
}
