/*
 * Menu fragment for shop locations that fetches the branch list for the tapped menu row and then
 * opens either the map or the detail list. A tap sets listType through ShopLocationsClickListener
 * and schedules the background task; runInBackground builds the request with an optional district
 * filter, and handleResponse parses the JSON, fills shopLocations and the ShopLocationCache
 * singleton, and posts ShowShopDetailRunnable to the UI thread. Views and data are bound in
 * onCreateView and released in onDestroyView.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopLocationsFragment extends ParentAwareFragment {

	ShopListType listType;
	private JSONArray branchesJson;
	private ArrayList<ShopLocation> shopLocations;
	/**
	 * Holds the value returned by HttpUtil.getRequest, which handleResponse treats as the response
	 * body.
	 */
	private String requestUrl;
	RelativeLayout table1Layout, table2r1Layout, table2r2Layout, table2r3Layout,
			table3Layout;

	/**
	 * One listener is shared by all five menu rows; it tells them apart by view id.
	 */
	public View.OnClickListener clickListener = new ShopLocationsClickListener(this);

	/**
	 * Builds the same intent as ShopLocationsDetailFragment.openShopMap; ShowShopDetailRunnable
	 * calls it with position "0" for the nearby list, which goes straight to the map.
	 */
	final void openShopMap(String listPosition) {
		Intent theIntent = new Intent(MyApplication.getAppContext(),
				ShopLocationsMapActivity2.class);
		switch (listType) {
		case ShopListTypeCC:
			theIntent.putExtra("targetHeaderTitle", getResources().getString(R.string.other_shop_locations_title_t3_r1));
			break;
		default:
			theIntent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_7220));
			break;
		}
		theIntent.putExtra("pageID", getResources().getString(R.string.menu_id_7220));
		theIntent.putExtra("listType", this.listType);
		theIntent.putExtra("list_position", listPosition);
		theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(theIntent, 1);
		PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_7220));
		getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pageTitle = this.getArguments() != null ? this.getArguments()
				.getString("pageID") : getResources().getString(
				R.string.menu_id_7200);
		this.headerTitle = pageTitle;
	}

	public static ShopLocationsFragment newInstance(String pageTitle) {
		ShopLocationsFragment fragment = new ShopLocationsFragment();
		Bundle args = new Bundle();
		args.putString("pageID", pageTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_other_shop_locations,
				container, false);
		initData();
		bindViews(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		unbindViews();
		releaseData();

		super.onDestroyView();
	}

	private void buildShopLocations() {
		// Rebuilds the list from branchesJson; each element that fails to parse is skipped and
		// shows a toast, while the others are still added.
		this.shopLocations = null;
		this.shopLocations = new ArrayList<ShopLocation>();
		for (int i = 0; i < this.branchesJson.length(); i++) {
			ShopLocation shopLocation = new ShopLocation();
			try {
				shopLocation.parseJson(branchesJson.getJSONObject(i));
				this.shopLocations.add(shopLocation);
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("no_data");
			}
		}
		// The cache is what ShopLocationsDetailFragment reads when it creates its view.
		ShopLocationCache.getInstance().setShopLocations(shopLocations);
	}

	public void bindViews(View view) {
		table1Layout = (RelativeLayout) view
				.findViewById(R.id.other_shop_locations_table1);
		table1Layout.setOnClickListener(clickListener);

		table2r1Layout = (RelativeLayout) view
				.findViewById(R.id.other_shop_locations_table2_r1_rel);
		table2r1Layout.setOnClickListener(clickListener);

		table2r2Layout = (RelativeLayout) view
				.findViewById(R.id.other_shop_locations_table2_r2_rel);
		table2r2Layout.setOnClickListener(clickListener);

		table2r3Layout = (RelativeLayout) view
				.findViewById(R.id.other_shop_locations_table2_r3_rel);
		table2r3Layout.setOnClickListener(clickListener);
		table3Layout = (RelativeLayout) view
				.findViewById(R.id.other_shop_locations_table3);
		table3Layout.setOnClickListener(clickListener);
	}

	public void initData() {
		// Starts with an empty branch array and whatever list the cache already holds.
		this.branchesJson = new JSONArray();
		shopLocations = ShopLocationCache.getInstance().getShopLocations();
	}

	public void handleResponse(String result) {
		// Null, empty or "HttpStatus"-prefixed results count as failed requests; the inherited
		// validate decides whether a toast is shown, and the stored response and branches are
		// cleared.
		if (result == null || result.equals("")
				|| result.startsWith("HttpStatus")) {
			if (!validate(result)) {
				showToast("no_data");
			}
			this.requestUrl = null;
			this.branchesJson = null;
		} else {
			try {
				JSONObject resultJson = new JSONObject(result);
				// The expected shape is an object with a "result" object holding an int
				// "returnCode", plus an "outlet" array on success; a missing key or non-JSON text
				// throws and lands in the catch, which shows a toast and clears state.
				JSONObject returnStatus = resultJson.getJSONObject("result");
				int returnCode = returnStatus.getInt("returnCode");
				// returnCode 0 means success, and "outlet" holds the branch array. For any other
				// code, a toast shows only when handleResponse returns false.
				if (returnCode == 0) {
					this.branchesJson = resultJson.getJSONArray("outlet");
					buildShopLocations();
					ShopLocationCache.getInstance().setShopLocations(
							shopLocations);

					// handleResponse is called from runInBackground, so navigation is posted to
					// the UI thread; if getActivity returns null, nothing is shown.
					BaseActivity activity = (BaseActivity) getActivity();
					if (activity != null) {
						activity.runOnUiThread(new ShowShopDetailRunnable(this));
					}
				} else {
					if (!handleResponse(returnStatus)) {
						showToast("no_data");
					}
					this.requestUrl = null;
					this.branchesJson = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("no_data");
				this.requestUrl = null;
				this.branchesJson = null;
			}
		}
	}

	public void unbindViews() {
		table1Layout = null;
		table2r1Layout = null;
		table2r2Layout = null;
		table2r3Layout = null;
		table3Layout = null;
	}

	@Override
	public void runInBackground() {
		// Maps the list type to a filter value, with nearby and all sending none; KL appends
		// "?filter=kl" to the base address, while nearby uses the bare address.
		String district = "";
		switch (listType) {
		case ShopListTypeHK:
			district = "hk";
			break;
		case ShopListTypeKL:
			district = "kl";
			break;
		case ShopListTypeNT:
			district = "nt";
			break;
		case ShopListTypeCC:
			district = "cs";
			break;
		default:
			break;

		}
		String requestUrl = "https://branches.example/cs2/api/info/branches"
				+ ((district.length() > 0) ? "?filter=" + district : district);
		// The response is parsed within the same background call, before it returns.
		this.requestUrl = HttpUtil.getRequest(requestUrl);
		this.handleResponse(this.requestUrl);
	}

	public void releaseData() {
		this.branchesJson = null;
		this.shopLocations = null;
		this.listType = null;
		this.requestUrl = null;
	}

}
