/*
 * Expandable-list adapter over activity.groups, where each group is a map with a "vasCatName" and
 * a "vas" list of child maps. Group rows show a category header and child rows show a tickbox and
 * a name. Both kinds of row inflate the same layout and hide the parts they do not need. The
 * adapter keeps no data of its own and reads activity.groups afresh on every call, so edits there
 * show on the next rebind. Tags set on the tickbox and text area tell the activity's listeners
 * which item was tapped.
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

/**
 * 可订购增值业务 - Expandable List Adapter
 */
class AvailableAppendAdapter extends BaseExpandableListAdapter {
	/**
	 * Owning activity, which supplies the groups data, the resources and the click listeners
	 * attached to each row.
	 */
	final VASManagementPostpaidCurrentAppendDetailsActivity activity;

	AvailableAppendAdapter(
			VASManagementPostpaidCurrentAppendDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Finds the group map, then its "vas" list, and returns the element at childPosition. A null
	 * group, a missing or non-list "vas" value, or an out-of-range index all yield null, because
	 * the exception is swallowed.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object result = null;
		Object group = getGroup(groupPosition);
		if (group != null) {
			ArrayList<Object> arr = null;
			try {
				arr = (ArrayList<Object>) activity.groups
						.get(groupPosition).get("vas");
				if (arr != null) {
					result = arr.get(childPosition);
				}
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/**
	 * Ids are just the positions, so child 3 of any group has id 3.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Builds a child row. On first use it inflates the shared layout, caches every view in a
	 * holder and stores the holder as the row tag. On reuse it takes the holder back from the tag
	 * instead of looking the views up again.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		// ViewHolder pattern
		AvailableAppendViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(MyApplication
					.getAppContext());
			convertView = inflater.inflate(
					R.layout.fragment_service_vas_management_details_item_available_append,
					null);

			holder = new AvailableAppendViewHolder(this);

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
			// Listeners are attached only when the row is inflated and stay on reused rows. The
			// per-row tag set during binding tells the listener which item was hit.
			holder.clickBox
					.setOnClickListener(activity.vasItemClickListener);
			holder.optionBtn = (ImageView) convertView
					.findViewById(R.id.service_vas_management_details_option_btn);
			holder.optionBtn
					.setOnClickListener(activity.vasGroupClickListener);
			holder.textLayout = (RelativeLayout) convertView
					.findViewById(R.id.service_vas_management_details_text_rel);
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
			holder = (AvailableAppendViewHolder) convertView.getTag();
		}

		if (activity.groups != null) {
			// The header part of the shared layout belongs to group rows, so child rows hide it.
			holder.headerLayout.setVisibility(View.GONE);

			// Each child map must hold a Boolean "selected", a "vasName" and a "url" value, since
			// these are unboxed or dereferenced below without checks.
			HashMap<Object, Object> vas = (HashMap<Object, Object>) getChild(
					groupPosition, childPosition);

			// The tag is the text "groupPosition,childPosition", so group 2, child 5 gives "2,5",
			// which the listener splits back into indexes.
			holder.clickBox.setTag(groupPosition + "," + childPosition);
			holder.clickBox.setVisibility(View.VISIBLE);
			if ((Boolean) vas.get("selected")) {
				holder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
			} else {
				holder.clickBox
						.setBackgroundResource(R.drawable.tickbox_blank);
			}
			holder.optionBtn.setVisibility(View.GONE);
			holder.title.setText(vas.get("vasName").toString());
			holder.subTitle.setVisibility(View.GONE);
			holder.subTitleOption.setVisibility(View.GONE);
			// An entry with a non-empty url gets the cell_4 colour and a clickable text area
			// tagged with the same "g,c" pair. An empty url gets the cell_0 colour and a disabled
			// text area.
			if (!vas.get("url").equals("")) {
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.color_vas_details_cell_4));
				holder.subTitleRefer.setVisibility(View.GONE);
				holder.textLayout.setEnabled(true);
				holder.textLayout.setTag(groupPosition + "," + childPosition);
				holder.textLayout
						.setOnClickListener(activity.vasTabClickListener);
			} else {
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.color_vas_details_cell_0));
				holder.subTitleRefer.setVisibility(View.GONE);
				// Disabling matters on recycled rows, because a listener left from an earlier bind
				// stays attached and a disabled view does not deliver the click.
				holder.textLayout.setEnabled(false);
			}

			// The divider separates children, so the last child of a group gets none.
			if (isLastChild) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Size of the group's "vas" list. It is 0 when groups is null, the key is absent, or the
		// value is not a list.
		int count = 0;
		if (activity.groups != null
				&& activity.groups
						.get(groupPosition).get("vas") != null) {
			try {
				ArrayList<Object> arr = (ArrayList<Object>) activity.groups
						.get(groupPosition).get("vas");
				if (arr != null) {
					count = arr.size();
				}
			} catch (Exception ex) {
			}
		}
		return count;
	}

	/**
	 * Returns the group map at this position. It returns null when groups is null or the lookup
	 * throws, and the exception is printed, not rethrown.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		Object result = null;
		try {
			if (activity.groups != null) {
				result = activity.groups.get(groupPosition);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Number of entries in activity.groups, or 0 when it is null.
	 */
	@Override
	public int getGroupCount() {
		int count = 0;
		try {
			if (activity.groups != null) {
				count = activity.groups.size();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds a group row with the same inflation and holder setup as getChildView, but shows only
	 * the header.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// ViewHolder pattern
		AvailableAppendViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(MyApplication
					.getAppContext());
			convertView = inflater.inflate(
					R.layout.fragment_service_vas_management_details_item_available_append,
					null);

			holder = new AvailableAppendViewHolder(this);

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
					.setOnClickListener(activity.vasItemClickListener);
			holder.optionBtn = (ImageView) convertView
					.findViewById(R.id.service_vas_management_details_option_btn);
			holder.optionBtn
					.setOnClickListener(activity.vasGroupClickListener);
			holder.textLayout = (RelativeLayout) convertView
					.findViewById(R.id.service_vas_management_details_text_rel);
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
			holder = (AvailableAppendViewHolder) convertView.getTag();
		}

		if (activity.groups != null) {
			// Each group map must hold a "vasCatName" value, which becomes the header title. The
			// header's click text is always the confirm string resource.
			HashMap<Object, Object> vasCat = (HashMap<Object, Object>) getGroup(groupPosition);

			holder.headerTitle.setText(vasCat.get("vasCatName").toString());
			holder.headerTitleOption.setVisibility(View.GONE);
			holder.headerTitleClick
					.setText(activity
							.getResources()
							.getString(
									R.string.service_vas_management_details_item_header_confirm));
			holder.headerBottomText.setVisibility(View.GONE);

			// Hiding the cell and the divider turns the shared layout into a header-only row.
			holder.cell.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}

		return convertView;
	}
}
