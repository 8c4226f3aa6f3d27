/*
 * Lists downloadable apps grouped by category. onResume refreshes ticks on existing categories,
 * re-parses a saved response, or schedules a background fetch when the network is up.
 * runInBackground requests the apps API, saves the raw text in cachedResponse and hands it to
 * parseResponse. A successful parse stores the "category" array, and showCategories posts a
 * CategoryRenderer to the UI thread to fill categories and contentLayout. onDestroyView clears
 * views and state, so the next onResume starts a fresh fetch.
 */
package com.ChinaMobile.Applications.apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppManagerFragment extends ParentAwareFragment {
	ArrayList<AppCategory> categories;
	JSONArray categoriesJson;
	LinearLayout contentLayout;
	protected ScrollView scrollView;
	private String cachedResponse;

	/**
	 * The id becomes the header title in onCreate.
	 */
	public static AppManagerFragment newInstance(String id) {
		AppManagerFragment fragment = new AppManagerFragment();
		Bundle args = new Bundle();
		args.putString("pageID", id);
		fragment.setArguments(args);
		return fragment;
	}

	private void refreshItemTicks() {
		if (categories != null)
			for (AppCategory category : categories) {
				if (category.items == null)
					continue;

				for (AppItem item : category.items)
					item.updateInstallState();
			}

	}

	public void clearViews() {
		scrollView = null;
		contentLayout = null;
		categories = null;
	}

	public void parseResponse(String response) {
		// Once categoriesJson is set, later calls ignore response and just re-render the parsed
		// data.
		if (categoriesJson == null) {
			// Null, empty or "HttpStatus"-prefixed text is treated as a failed request; validate
			// gets the first chance to report it before the generic no_data toast.
			if ((response == null) || (response.equals("")) || (response.startsWith("HttpStatus"))) {
				if (!validate(response))
					showToast("no_data");

				cachedResponse = null;
				categoriesJson = null;
				return;
			}

			try {
				JSONObject responseJson = new JSONObject(response);
				JSONObject resultJson = responseJson.getJSONObject("result");
				// Only returnCode 0 is success, and a missing "category" array then leaves
				// categoriesJson null so the renderer adds nothing; other codes go to
				// handleResponse, with no_data shown only if it returns false.
				if (resultJson.getInt("returnCode") == 0) {
					categoriesJson = responseJson.optJSONArray("category");
					showCategories();
				} else {
					if (!handleResponse(resultJson))
						showToast("no_data");

					cachedResponse = null;
					categoriesJson = null;
				}
			} catch (Exception e) {
				e.printStackTrace();

				showToast("no_data");
				// Both are cleared on failure so onResume fetches again instead of re-parsing bad
				// text.
				cachedResponse = null;
				categoriesJson = null;
			}
		} else {
			showCategories();
		}
	}

	public void setupViews() {
	}

	@Override
	public void runInBackground() {
		String APIURL = "https://service.example/cs2/api/cm/apps";

		APIURL = APIURL + "?platform=android";
		String response = HttpUtil.getRequest(APIURL);
		cachedResponse = response;
		parseResponse(response);
	}

	public void clearState() {
		categoriesJson = null;
		cachedResponse = null;
	}

	public void showCategories() {
		BaseActivity activity = (BaseActivity) getActivity();
		// Skipped when detached, in which case nothing is rendered.
		if (activity != null)
			activity.runOnUiThread(new CategoryRenderer(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.headerTitle = (getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_5100));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_apps_app_manager, container, false);
		this.scrollView = ((ScrollView) v.findViewById(R.id.apps_app_manager_listView));
		this.contentLayout = ((LinearLayout) v.findViewById(R.id.fragment_apps_app_manager_listView_content));
		setupViews();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		clearViews();
		clearState();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		if (this.categories == null) {
			if ((this.cachedResponse == null) || (this.cachedResponse.equals("")) || (this.cachedResponse.startsWith("HttpStatus"))) {
				if (HttpUtil.isNetworkAvailable())
					scheduleAsyncTask();
				else
					showToast("no_internet");

			} else
				parseResponse(this.cachedResponse);

		} else {
			// Re-checks each item's package so the ticks match apps installed or removed since the
			// last check.
			refreshItemTicks();
		}
		super.onResume();
	}
}
