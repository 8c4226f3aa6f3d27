/*
 * Handles the last page's start button: from settings it just finishes the tutorial, otherwise it
 * marks the tutorial shown so later launches skip it, then opens the queue page.
 */
package com.ChinaMobile.Main.Tutorial;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;

class TutorialStartClickListener implements View.OnClickListener {
	
	final TutorialPageFragment activity;
	
	TutorialStartClickListener(final TutorialPageFragment fragment) {
		this.activity = fragment;
	}

	public void onClick(View paramView) {
		// The cast requires the fragment to be hosted by TutorialActivity.
		if (((TutorialActivity) activity.getActivity()).isFromSetting()) {
			activity.getActivity().finish();
		} else {
			TutorialActivity.markTutorialShown();
			
			Intent intent = new Intent(activity.getActivity(), QueueWebActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.getActivity().finish();
			activity.startActivity(intent);
		}
	}
}
