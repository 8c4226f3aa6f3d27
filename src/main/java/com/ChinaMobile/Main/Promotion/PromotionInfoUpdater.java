/*
 * UI-thread task that fills the promotion panel with the remark text, the button label and a new
 * curved title view. The title view is added to the title layout with weight 1. Views are
 * null-checked because the activity clears them on destroy.
 */
package com.ChinaMobile.Main.Promotion;

import android.widget.LinearLayout;

class PromotionInfoUpdater implements Runnable{
	final PromotionActivity activity;
	
	PromotionInfoUpdater(PromotionActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		if (activity.viewText != null) {
			activity.viewText.setText(activity.remark);
		}
		if (activity.submitButton != null) {
			activity.submitButton.setText(activity.buttonText);
		}
		if (activity.titleLayout != null) {
			activity.myCanvas = new CurvedTextView(activity, activity.context,
					activity.titleLayout, activity.title);
			activity.myCanvas.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			activity.titleLayout.addView(activity.myCanvas);
		}
	}
}
