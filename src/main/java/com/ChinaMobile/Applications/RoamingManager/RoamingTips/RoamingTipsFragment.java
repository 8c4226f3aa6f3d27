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
 * Lists roaming tips fetched as a JSON array; tapping a tip opens its page in
 * CommonWebViewActivity.
 */
public class RoamingTipsFragment extends ParentAwareFragment {

	ListView listView;
	RoamingTipsAdapter adapter;

	/** HTTP response */
	private String cachedResponse;

	private TextView tipsText;

	public HashMap<String, Object> cityMap;

	// list items
	ArrayList<HashMap<String, Object>> items;

	/**
	 * Constructor.
	 */
	public RoamingTipsFragment() {
	}

	/**
	 * This methods is used to create the fragment.
	 */
	public static RoamingTipsFragment newInstance(String pageID) {
		// The page ID is stored as a fragment argument so it survives recreation.
		RoamingTipsFragment fragment = new RoamingTipsFragment();
		Bundle args = new Bundle();
		args.putString("pageID", pageID);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View view){
		tipsText = (TextView) view.findViewById(R.id.apps_rm_tips_roaming_tips_text);
		tipsText.setText(getResources().getString(R.string.menu_str_5270));
	}

	private void clearViews(){
		tipsText = null;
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
			// A null, empty or "HttpStatus"-prefixed response is a failure. A toast shows only
			// when validate rejects it, and the cache is dropped so a new view refetches.
			if (!validate(response)) {
				showToast("no_data");
			}
			this.cachedResponse = null;
			return;
		}

		try {
			// Create a JSON array from response
			JSONArray jArray = new JSONArray(response);

			// This runs on the UI thread, from onTaskFinished or onCreateView. Items are rebuilt only
			// while the fragment is attached, and the adapter is notified after them.
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null) {

				//List Items Extraction
				items = null;
				items = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					HashMap<String, Object> item = new HashMap<String, Object>();

					// opt yields null for absent keys, so id or title may be null.
					item.put("id", jObject.opt("id"));
					item.put("title", jObject.opt("title"));
					items.add(item);
				}
				// Add and display the content of the list
				activity.runOnUiThread(new RoamingTipsUpdater(this));
			}
		} catch (Exception e) {
			// Malformed JSON also clears the cache and shows the no-data toast.
			e.printStackTrace();
			showToast("no_data");
			this.cachedResponse = null;
		}
	}

	@Override
	public void runInBackground() {
		// The raw response is kept so a recreated view reparses it without another request.
		this.cachedResponse = HttpUtil
				.getRequest("https://mobileapp.example/cs2/api/rm/guide/tips?lang="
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

		// headerTitle only gates the parent label in onStart; it is not the text shown.
		headerTitle = getResources().getString(R.string.menu_id_5270);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// load layout from XML resource
		View rootView = inflater
				.inflate(R.layout.fragment_apps_rm_tips_roaming_tips, container, false);

		bindViews(rootView);

		// list view items
		items = new ArrayList<HashMap<String, Object>>();
		// items was set empty just above, so getCount is valid before any data arrives.
		listView = (ListView) rootView.findViewById(R.id.apps_rm_tips_roaming_tips_list);
		adapter = new RoamingTipsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// check cached data, then network availability
		if (cachedResponse != null && !cachedResponse.equals("")
				&& !cachedResponse.startsWith("HttpStatus")) {
			// valid data, retrieve tips data from cache
			parseResponse(cachedResponse);
		} else if (HttpUtil.isNetworkAvailable()) {
			// invalid data, retrieve tips data from HTTP request
			scheduleAsyncTask();
		} else {
			// network not available
			showToast("no_internet");
		}
		return rootView;
	}

	public AdapterView.OnItemClickListener itemClickListener = new RoamingTipsItemClickListener(this);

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
		// The label is set only when nested; the parent must be a RatePlanMenuFragment or the cast
		// throws.
		if (parentFragment != null && headerTitle != null) {
			parentFragment.setLabel(getResources().getString(R.string.menu_str_5200));
		}
	}
}
