/*
 * List adapter over activity.vasList with one row per entry, each a map read for "cancellable",
 * "selected" and "vasName". Row 0 also shows a column header. Every row shows a tickbox whose
 * image and enabled state follow the entry's flags, and the box's tag carries its position for the
 * listener set on it. The adapter keeps no data itself, so changes to vasList appear once the list
 * is refreshed.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class CurrentDetailsAdapter extends BaseAdapter {
	/**
	 * Source of vasList, the resources and the tickbox click listener.
	 */
	final VASManagementPostpaidCurrentDetailsActivity activity;

	CurrentDetailsAdapter(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// An unset list gives an empty view rather than an error.
		return activity.vasList != null ? activity.vasList.size() : 0;
	}

	@Override
	public Object getItem(int position) {		
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder pattern
		CurrentItemViewHolder holder = null;
		
		// Views are looked up and the tickbox listener attached only on first inflation. Reused
		// rows get their holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(MyApplication
					.getAppContext());
			convertView = inflater.inflate(
					R.layout.fragment_service_vas_management_details_item_current,
					null);
			
			holder = new CurrentItemViewHolder(this);

			// get view references
			holder.headerLayout = (RelativeLayout) convertView
					.findViewById(R.id.service_vas_management_details_header);
			holder.headerTitle = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_header_title);
			holder.headerTitleOption = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_header_title_option);
			holder.headerTitleClick = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_header_title_click);
			holder.headerBottomText = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_header_bottom_text);
			
			holder.cell = (RelativeLayout) convertView
					.findViewById(R.id.service_vas_management_details_cell);
			holder.clickBox = (ImageView) convertView
					.findViewById(R.id.service_vas_management_details_click_box);
			holder.clickBox
					.setOnClickListener(activity.dimClickListener);				
			holder.optionBtn = (ImageView) convertView
					.findViewById(R.id.service_vas_management_details_option_btn);
			holder.title = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_sub_title);
			holder.subTitleOption = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_sub_title_option);
			holder.subTitleRefer = (TextView) convertView
					.findViewById(R.id.service_vas_management_details_sub_title_refer);
			holder.divider = (ImageView) convertView
					.findViewById(R.id.service_vas_management_details_divider);
			
			// set "tag"
			convertView.setTag(holder);
		} else {
			holder = (CurrentItemViewHolder) convertView.getTag();
		}
		
		if ( activity.vasList != null ) {			
			// Only the first row shows the header, so the column titles appear once above the list
			// and every other row hides it.
			if ( position == 0 ) {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.headerTitle.setText(activity.getResources()
						.getString(R.string.service_vas_management_details_item_header_vas_name));
				holder.headerTitleOption.setText(activity.getResources()
						.getString(R.string.empty));
				holder.headerTitleClick.setText(activity.getResources()
						.getString(R.string.service_vas_management_details_item_header_cancel));
				holder.headerBottomText.setText(activity.getResources()
						.getString(R.string.empty));
			} else {
				holder.headerLayout.setVisibility(View.GONE);
			}
			
			// The position is stored as an Integer, and the click listener reads it back with
			// toString and parseInt.
			holder.clickBox.setTag(position);
			
			// Non-cancellable entries get the dimmed box and a disabled view, so taps on them
			// never reach the listener. The "selected" flag is read only for cancellable entries,
			// so only those must carry it.
			if ((Boolean) ((HashMap) activity.vasList.get(position)).get("cancellable")  ) {
				holder.clickBox.setEnabled(true);
				
				// A selected entry shows the cancel tick, and an unselected one the blank box. For
				// example, after the user taps row 2 its flag is true and the cancel tick is
				// drawn.
				if ( (Boolean) ((HashMap) activity.vasList.get(position)).get("selected") ) {
					holder.clickBox
							.setBackgroundResource(R.drawable.tickbox_cancel);
				} else {
					holder.clickBox
							.setBackgroundResource(R.drawable.tickbox_blank);
				}
			} else {
				holder.clickBox
						.setBackgroundResource(R.drawable.tickbox_blank_dim);
				holder.clickBox.setEnabled(false);
			}

			// The option button and all subtitles are hidden on every row, leaving only the name.
			holder.optionBtn.setVisibility(View.GONE);
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(((HashMap) activity.vasList.get(position)).get("vasName").toString());
			holder.subTitle.setVisibility(View.GONE);
			holder.subTitleOption.setVisibility(View.GONE);
			holder.subTitleRefer.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
