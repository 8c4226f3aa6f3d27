/*
 * Feeds an expandable list from the activity's vasGroups, a list of maps where each group holds a
 * category name under "vasCatName" and a list of service maps under "vas". Group rows and child
 * rows inflate the same layout and keep an AvailableViewHolder in the view's tag. A group row
 * shows only the header part of that layout; a child row hides the header and shows name, fee and
 * a tick box. Each tick box gets the activity's bottomClickListener and a tag in the form
 * "group,child", the format TickBoxClickListener parses to find the service map whose "selected"
 * flag it flips.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

class AvailableDetailsAdapter extends BaseExpandableListAdapter {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	AvailableDetailsAdapter(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Going through getGroup first turns a null vasGroups or a bad group index into null. A
		// missing or non-list "vas" entry, or a child index out of range, is caught and also gives
		// null.
		if(getGroup(groupPosition) !=null){

			try{
				return  ((ArrayList<Object>) activity.vasGroups.get(groupPosition).get("vas")).get(childPosition);

			}catch(Exception e){
				return null;
			}
		}
		return null;

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are the positions themselves, so a child id is unique only within its group.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View view = convertView;
		AvailableViewHolder holder;

		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext()); 

		// Only a fresh view is inflated and wired; a recycled convertView already carries its
		// holder in the tag, so the lookups and listener setup happen once per view.
		if(view == null) {
			//create cell view holder
			view = inflater.inflate(R.layout.fragment_service_vas_management_details_item_available, null);

			holder = new AvailableViewHolder(this);

			holder.headerLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_header);
			holder.headerTitle = (TextView) view.findViewById(R.id.service_vas_management_details_header_title);
			holder.headerTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_option);
			holder.headerTitleClick = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_click);
			holder.headerBottomText = (TextView) view.findViewById(R.id.service_vas_management_details_header_bottom_text);

			holder.cellLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_cell);

			holder.clickBox = (ImageView) view.findViewById(R.id.service_vas_management_details_click_box);
			// The listener is attached once at creation; the row's position travels in the tag set
			// at bind time, so a recycled view needs no new listener.
			holder.clickBox.setOnClickListener(activity.bottomClickListener);
			holder.optionButton = (ImageView) view.findViewById(R.id.service_vas_management_details_option_btn);
			holder.title = (TextView) view.findViewById(R.id.service_vas_management_details_title);
			holder.subTitle = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title);
			holder.subTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_option);
			holder.subTitleRefer = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_refer);
			holder.divider = (ImageView) view.findViewById(R.id.service_vas_management_details_divider);

			view.setTag(holder);

		} else {
			holder = (AvailableViewHolder) view.getTag();

		}

		// When vasGroups is null the view is returned without rebinding, showing whatever it held
		// before.
		if(activity.vasGroups !=null){
			// Child rows use only the cell part of the shared layout, so the header is hidden.
			holder.headerLayout.setVisibility(View.GONE);

			// The service map supplies vasName, accessFee and a "selected" flag that must be a
			// Boolean for the cast below.
			HashMap<String, Object> cellObj =(HashMap<String, Object>) getChild( groupPosition,  childPosition);

			// For group 1, child 3 the tag is "1,3"; TickBoxClickListener splits it on the comma
			// to reach this same map.
			holder.clickBox.setTag(groupPosition+","+childPosition);
			holder.clickBox.setVisibility(View.VISIBLE);
			// The drawable is reset from the flag on every bind, because a recycled view may still
			// show the previous row's tick state.
			if((Boolean)cellObj.get("selected")){

				holder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);

			}else{
				holder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
			}

			holder.optionButton.setVisibility(View.GONE);
			holder.title.setText(cellObj.get("vasName").toString());
			// An accessFee equal to the empty string shows the not-applicable text after the fee
			// label; any other value is shown as its toString text.
			if(!cellObj.get("accessFee").equals("")){
				holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_fee)+" : "+ cellObj.get("accessFee").toString());
			}else{
				holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_fee)+" : "+ activity.getResources().getString(R.string.service_vas_management_details_item_fee_no_applicable));
			}
			holder.subTitleOption.setVisibility(View.GONE);
			holder.subTitleRefer.setVisibility(View.GONE);

			// The last child of a group hides its divider; every other child shows it.
			if(isLastChild){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {

		// vasGroups.get(groupPosition) runs outside the try, so the group index must be valid
		// here; only a failing cast or size call inside the try falls back to 0.
		if(activity.vasGroups !=null && activity.vasGroups.get(groupPosition).get("vas") != null){
			try{
				return ((ArrayList<Object>) activity.vasGroups.get(groupPosition).get("vas")).size();

			}catch(Exception e){
				return 0;
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Any failure, such as an index out of range, is printed and becomes null, which getChild
		// relies on.
		try {
			if(activity.vasGroups != null) {
				return  activity.vasGroups.get(groupPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public int getGroupCount() {
		try {
			if(activity.vasGroups != null) {

				// The group count follows vasGroups, and is 0 while it is null.
				return  activity.vasGroups.size();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View view = convertView;
		AvailableViewHolder holder;

		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext()); 

		if(view == null) {

			//create cell view holder
			view = inflater.inflate(R.layout.fragment_service_vas_management_details_item_available, null);

			holder = new AvailableViewHolder(this);

			holder.headerLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_header);
			holder.headerTitle = (TextView) view.findViewById(R.id.service_vas_management_details_header_title);
			holder.headerTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_option);
			holder.headerTitleClick = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_click);
			holder.headerBottomText = (TextView) view.findViewById(R.id.service_vas_management_details_header_bottom_text);

			holder.cellLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_cell);

			holder.clickBox = (ImageView) view.findViewById(R.id.service_vas_management_details_click_box);
			holder.clickBox.setOnClickListener(activity.bottomClickListener);
			holder.optionButton = (ImageView) view.findViewById(R.id.service_vas_management_details_option_btn);
			holder.title = (TextView) view.findViewById(R.id.service_vas_management_details_title);
			holder.subTitle = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title);
			holder.subTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_option);
			holder.subTitleRefer = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_refer);
			holder.divider = (ImageView) view.findViewById(R.id.service_vas_management_details_divider);

			view.setTag(holder);

		} else {
			holder = (AvailableViewHolder) view.getTag();

		}

		// The group map must hold "vasCatName"; the option text comes from R.string.empty and the
		// click text from the apply header label.
		if(activity.vasGroups !=null){

			HashMap<String,Object> headerObj = (HashMap<String, Object>) getGroup(groupPosition);

			holder.headerTitle.setText(headerObj.get("vasCatName").toString());
			holder.headerTitleOption.setText(activity.getResources().getString(R.string.empty));
			holder.headerTitleClick.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_apply));
			holder.headerBottomText.setVisibility(View.GONE);

			// Group rows show only the header, so the cell part and divider are hidden.
			holder.cellLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);

		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable; taps on the tick box are handled by its own listener.
		return true;
	}
}
