/*
 * Fragment that shows the cached shop list for one list type and opens the map activity when a row
 * is tapped. Its shopLocations come from the ShopLocationCache singleton when the view is created,
 * and listType is assigned by ShowShopDetailRunnable before the fragment is shown;
 * ShopListDetailAdapter reads both fields directly. On destroy it nulls its fields and clears the
 * cache.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;

public class ShopLocationsDetailFragment extends ParentAwareFragment {

	ArrayList<ShopLocation> shopLocations;
	private ListView listView;
	private ShopListDetailAdapter adapter;
	public ShopListType listType;

	/**
	 * Starts ShopLocationsMapActivity2 with the list type and the tapped row position, a string
	 * such as "3", as extras; the CC list gets its own header title and every other type the
	 * common one. It then logs the page and applies the slide-in animation.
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
		// The header title is the pageID argument when arguments exist, else a default menu id
		// string.
		String pageTitle = this.getArguments() != null ? this.getArguments()
				.getString("pageID") : getResources().getString(
				R.string.menu_id_7210);
		headerTitle = pageTitle;
	}

	public static ShopLocationsDetailFragment newInstance(String pageTitle) {
		ShopLocationsDetailFragment fragment = new ShopLocationsDetailFragment();
		Bundle args = new Bundle();
		args.putString("pageID", pageTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_other_shop_locations_details, container,
				false);
		this.shopLocations = ShopLocationCache.getInstance().getShopLocations();
		this.listView = (ListView) v
				.findViewById(R.id.other_shop_locations_details_list);
		this.adapter = new ShopListDetailAdapter(ShopLocationsDetailFragment.this);
		this.listView.setAdapter(this.adapter);
		return v;
	}

	@Override
	public void onDestroy() {
		LogStubs.logError("log", "onDestroyView");
		this.listType = null;
		this.listView = null;
		this.adapter = null;
		this.shopLocations = null;
		// The cache is shared with ShopLocationsFragment, which fills it after each fetch; it is
		// emptied here when this fragment goes away.
		ShopLocationCache.getInstance().clear();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The label is set only when the fragment is nested in a parent menu fragment; otherwise
		// the method returns early.
		RatePlanMenuFragment parentFragment = (RatePlanMenuFragment) getParentFragment();
		if (parentFragment == null) {
			return;
		}
		if (this.headerTitle != null) {
			parentFragment.setLabel(getResources().getString(
					R.string.menu_str_7210));
		}
	}

}
