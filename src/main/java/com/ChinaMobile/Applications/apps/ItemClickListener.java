/*
 * Acts on a tile tap using the AppItem's stored state. If installed was true at the last check,
 * the app's launch intent is started; otherwise the download link is opened with a view intent.
 * Both paths first log the action with the item's id.
 */
package com.ChinaMobile.Applications.apps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class ItemClickListener implements View.OnClickListener {
	final AppItem item;

	ItemClickListener(AppItem item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String appPackageName = this.item.packageName;
		LogStubs.logDebug("log", "appPackageName:" + appPackageName);
		if (this.item.installed) {
			HashMap parameter = new HashMap();
			parameter.put("action", "open");
			ActionLogger.INSTANCE.logAction("5100", this.item.json.opt("id").toString(), parameter); //APP Manager
			Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(appPackageName);
			// A package with no launchable activity gets no intent, so the tap does nothing beyond
			// the logged action.
			if (intent == null) {
				return;
			}
			// FLAG_ACTIVITY_NEW_TASK is needed because the view was inflated from the application
			// context, not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			v.getContext().startActivity(intent);
		} else {
			HashMap parameter = new HashMap();
			parameter.put("action", "download");
			ActionLogger.INSTANCE.logAction("5100", this.item.json.opt("id").toString(), parameter); //APP Manager
			Intent intent = new Intent("android.intent.action.VIEW");
			// downloadUrl comes from "android_link" in AppItem.bindView.
			intent.setData(Uri.parse(this.item.downloadUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			v.getContext().startActivity(intent);
		}
	}
}
