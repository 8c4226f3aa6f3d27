package com.ChinaMobile.Main.iReserve;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An account type row: its plan step (the choice's "options", edited as ReserveDataHolder.getPlan)
 * opens as request 34. The account type and plan held before are kept in savedInfo and backupInfo;
 * the plan step's confirm (result 300) makes the tapped type the chosen one, anything else puts
 * the kept ones back. The plan step edits a copy, so the step data itself stays unchanged.
 */
class AcctypeClickListener implements View.OnClickListener {

	final IReserveDetailsPersonalInfoActivity activity;

	AcctypeClickListener(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.reserveInfo == null || !(view.getTag() instanceof Integer)) {
			return;
		}
		int position = (Integer) view.getTag();
		HashMap choice;
		try {
			choice = (HashMap) ((ArrayList) activity.reserveInfo.get("choices")).get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ReserveDataHolder holder = ReserveDataHolder.getInstance();
		// A copy: the plan step sets "section_position" on the held map itself.
		activity.savedInfo = new HashMap(activity.reserveInfo);
		activity.backupInfo = holder.getPlan();
		holder.setAccountType(activity.reserveInfo);
		holder.setAccountChoice(choice.get("options") != null ? new HashMap((HashMap) choice.get("options")) : new HashMap());

		Intent intent = new Intent(activity, IReserveDetailsSelectServicePlanActivity.class);
		intent.putExtra("targetHeaderTitle", choice.get("choice_desc") != null ? choice.get("choice_desc").toString() : "");
		intent.putExtra("pageID", activity.pageKey);
		intent.putExtra("section_position", position);
		activity.startActivityForResult(intent, 34);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
