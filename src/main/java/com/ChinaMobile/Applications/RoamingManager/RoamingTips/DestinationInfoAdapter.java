/*
 * Supplies the destination list rows by reading the owning fragment's items list on every call, so
 * rows rebuilt by parseResponse appear after notifyDataSetChanged. Each row shows the item's title
 * and a divider, found through a view holder kept in the row's tag.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class DestinationInfoAdapter extends BaseAdapter{

	final DestinationInfoFragment fragment;

	DestinationInfoAdapter(DestinationInfoFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item map; the click listener reads fragment.items
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DestinationInfoViewHolder holder;	
		// Check existing view
		if (view == null) {
			// Inflate XML
			view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_apps_rm_tips_roaming_destination_information_item, null);
			// Store using View Holder
			holder = new DestinationInfoViewHolder(this);	
			holder.text = (TextView) view.findViewById(R.id.apps_rm_tips_rm_destin_info_item_text);	
			holder.divider = (ImageView) view.findViewById(R.id.apps_rm_tips_rm_destin_info_item_divider);
			// With the holder kept in the tag, a recycled row skips the findViewById lookups.
			view.setTag(holder);			
		} else {
			// View exists
			holder = (DestinationInfoViewHolder) view.getTag();
		}	
		if(fragment.items != null){
			// Bind items
			HashMap<String, Object> item = fragment.items
					.get(position);
			LogStubs.logError("log", position+":"+ item);
			String text = (String) item.get("title");		
			// Bind data
			holder.text.setText(text);	
			// Only the last row hides its divider: with 3 items, position 2 has none. Both
			// branches set visibility because a recycled row keeps its earlier state.
			if(position == (fragment.items.size() -1)){
				holder.divider.setVisibility(View.GONE);
			}
			else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}		
		
		return view;
	}
	
}
