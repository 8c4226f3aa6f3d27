package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SIMReplacementQueryClickListener implements OnClickListener {
	final SIMReplacementActivity simReplacementActivity;

	SIMReplacementQueryClickListener(SIMReplacementActivity activity) {
		simReplacementActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the status screen only when enabled, otherwise shows the stored query alert
		// message. It is started without a request code, so no result comes back here.
		if (SimReplacementState.INSTANCE.isQueryEnabled()) {
			Intent intent = new Intent(MyApplication.getAppContext(), SIMReplacementQueryActivity.class);
			
			intent.putExtra("targetHeaderTitle", simReplacementActivity.getResources().getString(R.string.menu_str_3910));
			intent.putExtra("pageID", simReplacementActivity.getResources().getString(R.string.menu_id_3910));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			simReplacementActivity.startActivity(intent);
			// The page is logged only when the status screen actually opens.
			PageLogger.INSTANCE.logPage(simReplacementActivity.getResources().getString(R.string.menu_id_3910));
		} else {
			simReplacementActivity.showAlertTextTitle(R.string.system_alert, SimReplacementState.INSTANCE.getQueryAlertMessage(), true, false);
		}
	}
}
