/*
 * Rows are read straight from activity.outlets on each call, so after that list is replaced or the
 * stored outlet changes, notifyDataSetChanged on this adapter redraws the rows and moves the tick.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;

import java.util.HashMap;

/**
 * The outlets of the chosen district: one row each ("outlet_desc"); the outlet stored in
 * ReserveDataHolder is ticked.
 */
class OutletAdapter extends BaseAdapter {

	final IReserveDetailsPersonalInfoActivity activity;

	OutletAdapter(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// No outlet list yet (no district chosen) counts as zero rows, so the list shows empty
		// instead of failing.
		return activity.outlets == null ? 0 : activity.outlets.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.outlets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused as is; only a missing one is inflated.
			view = LayoutInflater.from(activity).inflate(R.layout.activity_ireserve_details_item2, null);
		}
		TextView text = (TextView) view.findViewById(R.id.activity_ireserve_details_item2_text);
		ImageView tick = (ImageView) view.findViewById(R.id.activity_ireserve_details_item2_tickbox);
		HashMap outlet = (HashMap) getItem(position);
		text.setText(outlet.get("outlet_desc") != null ? outlet.get("outlet_desc").toString() : "");
		// Codes are compared as strings, so a numeric 12 in the data ticks a stored "12".
		if (outlet.get("outlet_code") != null
				&& outlet.get("outlet_code").toString().equals(ReserveDataHolder.getInstance().getOutletCode())) {
			tick.setImageResource(R.drawable.tickbox_apply);
		} else {
			// Recycled rows must be cleared here too, or an old tick would stay on the wrong
			// outlet.
			tick.setImageDrawable(null);
		}
		return view;
	}
}
