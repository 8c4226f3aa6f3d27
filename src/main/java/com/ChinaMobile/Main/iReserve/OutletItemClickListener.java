package com.ChinaMobile.Main.iReserve;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A tapped outlet becomes the chosen one: its "outlet_code" and "outlet_desc" are stored in
 * ReserveDataHolder (the submit sends them as outletid and outletaddr) and its row is ticked.
 */
class OutletItemClickListener implements AdapterView.OnItemClickListener {

	final IReserveDetailsPersonalInfoActivity activity;

	OutletItemClickListener(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.outlets == null || position < 0 || position >= activity.outlets.size()) {
			return;
		}
		HashMap outlet = (HashMap) activity.outlets.get(position);
		ReserveDataHolder.getInstance().setOutletCode(outlet.get("outlet_code") != null ? outlet.get("outlet_code").toString() : "");
		ReserveDataHolder.getInstance().setOutletDesc(outlet.get("outlet_desc") != null ? outlet.get("outlet_desc").toString() : "");
		if (activity.outletAdapter != null) {
			activity.outletAdapter.notifyDataSetChanged();
		}
	}
}
