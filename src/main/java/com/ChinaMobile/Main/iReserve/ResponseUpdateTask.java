package com.ChinaMobile.Main.iReserve;

/**
 * Writes the parsed reply into the result page: the order reference with its prompt, then the
 * finish texts when finishType is 0 (success) or the fail texts for any other finishType.
 */
class ResponseUpdateTask implements Runnable {

	final IReserveDetailsSuccessActivity activity;

	ResponseUpdateTask(final IReserveDetailsSuccessActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The views are gone once the page is destroyed.
		if (activity.titleText == null) {
			return;
		}
		activity.headerSerialText.setText(activity.orderRefPrompt);
		activity.serialText.setText(activity.orderRef);
		if (activity.finishType == 0) {
			activity.titleText.setText(activity.finishPrompt);
			activity.remarksText.setText(activity.finishRemark);
		} else {
			activity.titleText.setText(activity.failPrompt);
			activity.remarksText.setText(activity.failRemark);
		}
	}
}
