/*
 * Opens the detail page for a tapped tip by building a tips API URL from the current language and
 * the item's id. It then starts CommonWebViewActivity with that URL, the item's title and display
 * options as extras.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

class RoamingTipsItemClickListener implements AdapterView.OnItemClickListener {

	final RoamingTipsFragment fragment;

	RoamingTipsItemClickListener(RoamingTipsFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (fragment.items != null) {
			HashMap<String, Object> item = fragment.items.get(position);
			// Uses the same endpoint as the list fetch, narrowed by id, so an item with id 7 gives
			// a URL ending in &id=7.
			String targetURL = "https://mobileapp.example/cs2/api/rm/guide/tips?lang="
					+ LanguageManager.getLangCode() + "&id=" + (String) item.get("id");
			Intent intent = new Intent(MyApplication.getAppContext(),
					CommonWebViewActivity.class);
			intent.putExtra("targetURL", targetURL);
			intent.putExtra("targetHeaderTitle", (String) item.get("title"));
			intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_5270));
			intent.putExtra("isURL", true);
			intent.putExtra("isShowFooter", false);
			intent.putExtra("isUseWideViewPort", true);
			// If a CommonWebViewActivity is already in the task, CLEAR_TOP closes the activities
			// above it and reuses it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivityForResult(intent, 1);
			// Set after startActivityForResult, so the slide-in applies to this launch.
			fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		}
	}
}
