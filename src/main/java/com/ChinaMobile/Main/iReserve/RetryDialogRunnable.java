package com.ChinaMobile.Main.iReserve;

/**
 * Code 23000 (server busy) for the first two times: the same submission is sent again without a
 * message, on a thread of its own, while the loading dialog stays up. The third 23000 shows the
 * server's text instead (handleSubmitResponse).
 */
class RetryDialogRunnable implements Runnable {

	final IReserveDetailsConfirmActivity activity;

	RetryDialogRunnable(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.attemptCount++;
		new Thread(new FooterRightListener(activity)).start();
	}
}
