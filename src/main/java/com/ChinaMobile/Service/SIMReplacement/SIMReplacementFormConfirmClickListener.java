/*
 * Handles the confirm tap on the SIM replacement form. It reads the chosen SIM type, reason, quota
 * remark and address from the form activity, starts the confirm screen with them, and then logs
 * that page id.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SIMReplacementFormConfirmClickListener implements View.OnClickListener {
	
	final SIMReplacementFormActivity activity;

	/**
	 * Keeps the form activity so that each click reads its selections as they are at tap time, not
	 * as they were when the listener was built.
	 */
	SIMReplacementFormConfirmClickListener(SIMReplacementFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View preferredOptionLayout) {
		
		Intent SIMReplacementConfirmActivity = new Intent(MyApplication.getAppContext(), SIMReplacementConfirmActivity.class);
		SIMReplacementConfirmActivity.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3902));
		SIMReplacementConfirmActivity.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3902));	
		// selectedSimIndex and selectedReasonIndex must be valid positions in their lists. Each
		// index picks both the display name and the matching id, so the simNames/simIds and
		// reasonNames/reasonIds lists must stay aligned.
		SIMReplacementConfirmActivity.putExtra("simType", activity.simNames.get(activity.selectedSimIndex));
		SIMReplacementConfirmActivity.putExtra("simTypeKey", activity.simIds.get(activity.selectedSimIndex));
		SIMReplacementConfirmActivity.putExtra("selectedSimQuotaRemark", activity.quotaRemark);
		SIMReplacementConfirmActivity.putExtra("reason", activity.reasonNames.get(activity.selectedReasonIndex));
		SIMReplacementConfirmActivity.putExtra("reasonKey", activity.reasonIds.get(activity.selectedReasonIndex));
		SIMReplacementConfirmActivity.putExtra("address", activity.address);
		SIMReplacementConfirmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		activity.startActivity(SIMReplacementConfirmActivity);
		PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3902));
	}
}
