package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists destination cities fetched as a JSON array; tapping a row opens that city's page in
 * CommonWebViewActivity.
 */
public class DestinationInfoFragment extends ParentAwareFragment {

	ListView listView;
	DestinationInfoAdapter adapter;

	/** HTTP response */
	private String cachedResponse;

	private TextView infoText;

	public HashMap<String, Object> cityMap;

	// list items
	ArrayList<HashMap<String, Object>> items;

	/**
	 * Constructor.
	 */
	public DestinationInfoFragment() {
	}

	/**
	 * This methods is used to create the fragment.
	 */
	public static DestinationInfoFragment newInstance(String pageID) {
		// The page ID travels as a fragment argument so it survives recreation.
		DestinationInfoFragment fragment = new DestinationInfoFragment();
		Bundle args = new Bundle();
		args.putString("pageID", pageID);
		fragment.setArguments(args);
		return fragment;
	}
	
	private void bindViews(View view){
		infoText = (TextView) view.findViewById(R.id.apps_rm_tips_rm_destin_info_text);
		infoText.setText(getResources().getString(R.string.menu_str_5263));
	}
	
	private void clearViews(){
		infoText = null;
		listView = null;
	}
	
	private void clearState(){
		adapter = null;
		cityMap = null;
		items = null;
		cachedResponse = null;
	}

	// parse response into UI layout
	public void parseResponse(String response) {

		// check response validation
		if (response == null || response.equals("")
				|| response.startsWith("HttpStatus")) {
			// A null, empty or "HttpStatus"-prefixed response counts as a failure. A toast shows
			// only if validate rejects it, and the cache is cleared so the next view creation
			// fetches again.
			if (!validate(response)) {
				showToast("no_data");
			}
			this.cachedResponse = null;
			return;
		}

		try {
			// Create a JSON array from response
			JSONArray jArray = new JSONArray(response);

			// This runs on the UI thread, from onTaskFinished or onCreateView. Items are replaced only
			// while the fragment is attached, and the list is refreshed after them.
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null) {

				//List Items Extraction
				items = null;
				items = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					HashMap<String, Object> item = new HashMap<String, Object>();

					// opt gives null for a missing key, so a row may have a null id or title.
					item.put("id", jObject.opt("id"));
					item.put("title", jObject.opt("title"));
					items.add(item);
				}
				// Add and display the content of the list
				activity.runOnUiThread(new DestinationInfoUpdater(this));
			}
		} catch (Exception e) {
			// Any parse failure, e.g. a body that is not a JSON array, also clears the cache.
			e.printStackTrace();
			showToast("no_data");
			this.cachedResponse = null;
		}
	}

	@Override
	public void runInBackground() {
		// The raw response is kept so a recreated view can reparse it without a new request.
		this.cachedResponse = HttpUtil
				.getRequest("https://mobileapp.example/cs2/api/rm/guide/cities?lang="
						+ LanguageManager.getLangCode());
	}

	@Override
	public void onTaskFinished() {
		super.onTaskFinished();
		// Parsed here on the UI thread, so items never change while the list reads them.
		parseResponse(cachedResponse);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// headerTitle is only tested for null in onStart; the label shown there comes from a
		// different string.
		headerTitle = getResources().getString(R.string.menu_id_5263);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// load layout from XML resource
		View rootView = inflater
				.inflate(R.layout.fragment_apps_rm_tips_roaming_destination_information, container, false);

		bindViews(rootView);

		// list view items
		items = new ArrayList<HashMap<String, Object>>();
		// items starts empty so the adapter's getCount works before data arrives.
		listView = (ListView) rootView.findViewById(R.id.apps_rm_tips_rm_destin_info_list);
		adapter = new DestinationInfoAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// check cached data, then network availability
		if (cachedResponse != null && !cachedResponse.equals("")
				&& !cachedResponse.startsWith("HttpStatus")) {
			// valid data, retrieve city data from cache
			parseResponse(cachedResponse);
		} else if (HttpUtil.isNetworkAvailable()) {
			// invalid data, retrieve city data from HTTP request
			scheduleAsyncTask();
		} else {
			// network not available
			showToast("no_internet");
		}
		return rootView;
	}

	public AdapterView.OnItemClickListener itemClickListener = new DestinationInfoItemClickListener(this);
	
	@Override
	public void onDestroy() {
		clearViews();
		clearState();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Set label of the parent fragment
		RatePlanMenuFragment parentFragment = (RatePlanMenuFragment) this.getParentFragment();
		// The label is set only when nested in a parent, and the cast requires that parent to be a
		// RatePlanMenuFragment.
		if (parentFragment != null && headerTitle != null) {
			parentFragment.setLabel(getResources().getString(R.string.menu_str_5200));
		}
	}
}
