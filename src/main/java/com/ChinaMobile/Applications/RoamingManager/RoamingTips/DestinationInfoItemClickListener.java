/*
 * Opens the detail page for a tapped destination. It builds a cities API URL from the current
 * language and the item's id, then starts CommonWebViewActivity with that URL and display options
 * as extras.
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

class DestinationInfoItemClickListener implements AdapterView.OnItemClickListener {

	final DestinationInfoFragment fragment;

	DestinationInfoItemClickListener(DestinationInfoFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (fragment.items != null) {
			HashMap<String, Object> item = fragment.items.get(position);
			// Uses the same endpoint as the list fetch, narrowed by id, so an item with id 7 gives
			// a URL ending in &id=7.
			String targetURL = "https://mobileapp.example/cs2/api/rm/guide/cities?lang="
					+ LanguageManager.getLangCode() + "&id=" + (String) item.get("id");
			Intent intent = new Intent(MyApplication.getAppContext(),
					CommonWebViewActivity.class);
			intent.putExtra("targetURL", targetURL);
			intent.putExtra("targetHeaderTitle", (String) item.get("title"));
			intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_5263));
			intent.putExtra("isURL", true);
			intent.putExtra("isShowFooter", false);
			intent.putExtra("isUseWideViewPort", true);
			intent.putExtra("isLayoutAlgorithmSingleColumn", true);
			// If a CommonWebViewActivity is already in the task, CLEAR_TOP closes the activities
			// above it and reuses it instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
			// Started through the fragment with request code 1, so any result returns to the
			// fragment.
			fragment.startActivityForResult(intent, 1);
		}
	}
}
