/*
 * Builds the view for one app category from its JSON: createView inflates the cell layout, stores
 * the JSON and its "apps" array, then bindTitle sets the localized heading and bindItems adds one
 * AppItem view per app into a horizontal list. The items list stays reachable so the fragment can
 * later refresh each item's installed tick.
 */
package com.ChinaMobile.Applications.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCategory {
	private JSONObject json;
	private JSONArray apps;
	protected HorizontalScrollView itemScroll;
	protected ArrayList<AppItem> items;

	private void bindTitle(View view)
	{
		if (this.json != null) {
			TextView titleView = (TextView) view.findViewById(R.id.fragment_apps_app_manager_cell_title);
			String title = "";
			try {
				// The key is "name" plus the upper-case language code; a missing key leaves the
				// title empty rather than failing.
				String fieldName = "name" + LanguageManager.getLangCodeUpper();
				title = this.json.getString(fieldName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			titleView.setText(title);
		}
	}

	private void bindItems(View view) {
		this.itemScroll = ((HorizontalScrollView) view.findViewById(R.id.fragment_apps_app_manager_cell_listView));

		LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.fragment_apps_app_manager_cell_listView_content);

		this.items = null;
		// Rebuilt on each bind so the list holds just the AppItems whose views were added here.
		this.items = new ArrayList();

		// A null apps array, from a missing "apps" key, yields no items.
		for (int i = 0; this.apps != null && i < this.apps.length(); i++) {
			JSONObject item = null;
			try {
				item = this.apps.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppItem currentItem = new AppItem();
			listLayout.addView(currentItem.createView(item));
			this.items.add(currentItem);
		}
	}

	public View createView(JSONObject categoryJson) {
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
		View categoryView = inflater.inflate(R.layout.fragment_apps_app_manager_cell, null);

		// Cleared first so a failed lookup leaves apps null instead of a previous category's
		// array.
		this.apps = null;
		try {
			this.json = categoryJson;
			this.apps = categoryJson.getJSONArray("apps");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		bindTitle(categoryView);
		bindItems(categoryView);

		return categoryView;
	}
}
