/*
 * Feeds an expandable list from the activity's batches, a list of order maps where each batch has
 * a Boolean "selected" flag and a "vas" list of service maps with vasName, action, effectiveDate
 * and enterDate. Group and child rows inflate the same pending layout and keep a PendingViewHolder
 * in the view's tag. A group row shows only the order header, and each child row shows one
 * service. Only the first child of a batch shows the tick box, tagged with the group position and
 * wired to the activity's promptListener, so a selection covers the whole batch rather than one
 * service.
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

class PendingDetailsAdapter extends BaseExpandableListAdapter {
	final VASManagementPostpaidPendingDetailsActivity activity;

	PendingDetailsAdapter(VASManagementPostpaidPendingDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// A null group, a missing or non-list "vas" entry, or a child index out of range all give
		// null.
		if(getGroup(groupPosition) !=null){

			try{
				return  ((ArrayList<Object>) activity.batches.get(groupPosition).get("vas")).get(childPosition);

			}catch(Exception e){
				return null;
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are plain positions, so a child id is unique only within its batch.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View view = convertView;
		PendingViewHolder holder;

		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext()); 

		// Only a fresh view is inflated and wired; a recycled view brings its holder back from the
		// tag.
		if(view == null) {
			//create cell view holder
			view = inflater.inflate(R.layout.fragment_service_vas_management_details_item_pending, null);

			holder = new PendingViewHolder(this);

			holder.headerLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_header);
			holder.headerTitle = (TextView) view.findViewById(R.id.service_vas_management_details_header_title);
			holder.headerTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_option);
			holder.headerTitleClick = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_click);
			holder.headerBottomText = (TextView) view.findViewById(R.id.service_vas_management_details_header_bottom_text);

			holder.cellLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_cell);

			holder.clickBox = (ImageView) view.findViewById(R.id.service_vas_management_details_click_box);
			// promptListener is attached once per view; which batch a tap refers to comes from the
			// tag set at bind time.
			holder.clickBox.setOnClickListener(activity.promptListener);
			holder.optionButton = (ImageView) view.findViewById(R.id.service_vas_management_details_option_btn);
			holder.title = (TextView) view.findViewById(R.id.service_vas_management_details_title);
			holder.subTitle = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title);
			holder.subTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_option);
			holder.subTitleRefer = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_refer);
			holder.divider = (ImageView) view.findViewById(R.id.service_vas_management_details_divider);

			view.setTag(holder);

		} else {
			holder = (PendingViewHolder) view.getTag();

		}

		// Rows are filled only when batches holds at least one entry; otherwise the else branch
		// blanks the row.
		if(activity.batches != null && activity.batches.size() > 0)
		{
			holder.headerLayout.setVisibility(View.GONE);
			holder.cellLayout.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);

			HashMap<String, Object> cellObj = (HashMap<String, Object>) getChild( groupPosition,  childPosition);
			// The tag is the group position as an Integer, unlike the "group,child" string of the
			// available list, because the box stands for the whole batch.
			holder.clickBox.setTag(groupPosition);

			//header button display
			if (childPosition == 0) {
				holder.clickBox.setVisibility(View.VISIBLE);
				// The drawable follows the batch's "selected" flag (tickbox_cancel when true,
				// blank when false). It is reset on every bind because views are recycled.
				if ((Boolean) activity.batches.get(groupPosition).get("selected")) {
					holder.clickBox.setBackgroundResource(R.drawable.tickbox_cancel);
				} else {
					holder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
				}

			} else {
				holder.clickBox.setVisibility(View.GONE);
			}

			holder.optionButton.setVisibility(View.GONE);
			holder.title.setText(cellObj.get("vasName").toString());

			// Action "A" shows the apply label and "C" the cancel label; any other value leaves
			// subTitle as it was, so a recycled view keeps its earlier text.
			if (cellObj.get("action").equals("A")){
				holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_action)+" : "+activity.getResources().getString(R.string.service_vas_management_details_item_action_apply));
			} else
				if (cellObj.get("action").equals("C")){
					holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_action)+" : "+activity.getResources().getString(R.string.service_vas_management_details_item_action_cancel));
				}

			// effectiveDate and enterDate are shown as their toString text after their labels.
			holder.subTitleOption.setText(activity.getResources().getString(R.string.service_vas_management_details_item_act_date)+" : "+ cellObj.get("effectiveDate").toString());
			holder.subTitleRefer.setText(activity.getResources().getString(R.string.service_vas_management_details_item_ent_date)+" : "+ cellObj.get("enterDate").toString());

			// The last child of a batch hides its divider; the others show it.
			if(isLastChild){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}

		}else{
			// With null or empty batches, the header, cell and divider are all hidden, so the row
			// is blank.
			holder.headerLayout.setVisibility(View.GONE);
			holder.cellLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// batches.get(groupPosition) runs outside the try, so the index must be valid; only a
		// failing cast inside falls back to 0.
		if(activity.batches !=null && activity.batches.get(groupPosition).get("vas") != null){
			try{
				return ((ArrayList<Object>) activity.batches.get(groupPosition).get("vas")).size();

			}catch(Exception e){
				return 0;
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Failures such as a bad index are printed and become null, which getChild checks for.
		try {
			if(activity.batches != null) {
				return  activity.batches.get(groupPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public int getGroupCount() {
		try {
			if(activity.batches != null) {

				// The group count is the number of batches, and 0 while batches is null.
				return  activity.batches.size();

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
		PendingViewHolder holder;

		LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext()); 

		if(view == null) {
			//create cell view holder
			view = inflater.inflate(R.layout.fragment_service_vas_management_details_item_pending, null);

			holder = new PendingViewHolder(this);

			holder.headerLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_header);
			holder.headerTitle = (TextView) view.findViewById(R.id.service_vas_management_details_header_title);
			holder.headerTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_option);
			holder.headerTitleClick = (TextView) view.findViewById(R.id.service_vas_management_details_header_title_click);
			holder.headerBottomText = (TextView) view.findViewById(R.id.service_vas_management_details_header_bottom_text);

			holder.cellLayout = (RelativeLayout)  view.findViewById(R.id.service_vas_management_details_cell);

			holder.clickBox = (ImageView) view.findViewById(R.id.service_vas_management_details_click_box);
			holder.clickBox.setOnClickListener(activity.promptListener);
			holder.optionButton = (ImageView) view.findViewById(R.id.service_vas_management_details_option_btn);
			holder.title = (TextView) view.findViewById(R.id.service_vas_management_details_title);
			holder.subTitle = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title);
			holder.subTitleOption = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_option);
			holder.subTitleRefer = (TextView) view.findViewById(R.id.service_vas_management_details_sub_title_refer);
			holder.divider = (ImageView) view.findViewById(R.id.service_vas_management_details_divider);

			view.setTag(holder);

		} else {
			holder = (PendingViewHolder) view.getTag();

		}

		if(activity.batches != null && activity.batches.size() > 0) {
			// A group row with data shows only the header, with the order title and the
			// terminate-order click text; option text, bottom text, cell and divider are hidden.
			holder.headerLayout.setVisibility(View.VISIBLE);

			holder.headerTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_order));
			holder.headerTitleOption.setVisibility(View.GONE);
			holder.headerTitleClick.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_terminate_order));
			holder.headerBottomText.setVisibility(View.GONE);

			holder.cellLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);

		} else {
			// With no batches every part of the group row is hidden.
			holder.headerLayout.setVisibility(View.GONE);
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

		return true;
	}
}
