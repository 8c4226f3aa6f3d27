/*
 * Supplies one row per user guide title, reading the titles directly from the fragment's list.
 * Recycled rows are reused through a UserGuideViewHolder stored as the view's tag.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

/** This adapter shows the guide titles in the ListView. */
class UserGuideAdapter extends BaseAdapter {  
	final UserGuideFragment fragment;
	
	UserGuideAdapter(UserGuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		// This is zero until onCreateView creates the lists, so the list shows nothing before data
		// arrives.
		return fragment.titles != null ? fragment.titles.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the title. The click listener uses that same
		// position to look up contents and rawItems.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
        UserGuideViewHolder holder;
		
        if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_other_prepaid_card_info_user_guide_main_list_item, null);  
			holder = new UserGuideViewHolder(this);
			holder.titleText = ((TextView) convertView.findViewById(R.id.other_prepaid_card_info_user_guide_main_list_item_text));
			holder.divider = ((ImageView) convertView.findViewById(R.id.other_prepaid_card_info_user_guide_main_list_item_divider));
			convertView.setTag(holder);
        } else {
			holder = (UserGuideViewHolder) convertView.getTag();
        }
        
        if (fragment.titles != null) {
        	holder.titleText.setText(fragment.titles.get(position));
        	// The last row hides its divider; with 4 titles, position 3 hides it. The explicit
        	// VISIBLE in the other branch is needed because a recycled former last row would
        	// otherwise keep its divider hidden.
        	if (position == fragment.titles.size()-1) {
        		holder.divider.setVisibility(View.GONE);
        	} else {
        		holder.divider.setVisibility(View.VISIBLE);
        	}
        }
        
		return convertView;
	}
}
