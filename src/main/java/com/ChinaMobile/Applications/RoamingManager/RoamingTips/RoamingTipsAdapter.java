/*
 * Supplies the roaming tips rows by reading the owning fragment's items list on every call, so a
 * list rebuilt by parseResponse appears after notifyDataSetChanged. Each row shows only the item's
 * title, found through a view holder kept in the row's tag.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class RoamingTipsAdapter extends BaseAdapter{

	final RoamingTipsFragment fragment;

	RoamingTipsAdapter(RoamingTipsFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item map; the click listener reads fragment.items itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RoamingTipsViewHolder holder;
		// Check existing view
		if (view == null) {
			// Inflate XML
			view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_apps_rm_tips_roaming_tips_item, null);
			// Store using View Holder
			holder = new RoamingTipsViewHolder(this);
			holder.text = (TextView) view.findViewById(R.id.apps_rm_tips_roaming_tips_item_text);
			// With the holder kept in the tag, a recycled row skips the findViewById lookup.
			view.setTag(holder);
		} else {
			// View exists
			holder = (RoamingTipsViewHolder) view.getTag();
		}
		// Rows stay unbound while items is null; the text comes from the title key that
		// parseResponse copied from the JSON.
		if(fragment.items != null){
			// Bind items
			HashMap<String, Object> item = fragment.items
					.get(position);
			LogStubs.logError("log", position+":"+ item);
			String text = (String) item.get("title");
			// Bind data
			holder.text.setText(text);
		}

		return view;
	}

}
