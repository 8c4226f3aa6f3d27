/*
 * Feeds an ExpandableListView from activity.vasCategories. Each group is a category map with
 * "vasCatName", "selected" and a "vas" list, and each child is one item map from that list. Group
 * and child rows inflate the same layout and hide different parts of it: group rows show only the
 * header, and child rows hide the header and show the cell. Click listeners come from the activity
 * and read the position tags set here. The adapter keeps no data of its own and reads the
 * activity's list on every call, so whoever changes that list must call notifyDataSetChanged.
 */
package com.ChinaMobile.Service.VASManagement;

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

// 适配器
class AvailableReplaceAdapter extends BaseExpandableListAdapter {
    /**
     * Source of the category list, the shared click listeners and the resources used for strings
     * and colours.
     */
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    AvailableReplaceAdapter(VASManagementPostpaidAvailableReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Casts the group's "vas" entry to a list and indexes it. A missing group, a non-list value or
     * an out-of-range child index is swallowed and yields null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object output = null;
        if (getGroup(groupPosition) != null) {
            try {
                output = ((ArrayList<Object>) activity.vasCategories.get(groupPosition).get("vas")).get(childPosition);
            } catch (Exception e) {
            }
        }
        return output;
    }

    /**
     * The child id equals its position, so it is unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are found once and cached in a ViewHolder stored as
        // the row's tag. A recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = android.view.LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_available_replace, null);
            holder = new ViewHolder(this);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            holder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            holder.headerOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            holder.headerClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            holder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            holder.cellLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);
            holder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            // Listeners are attached only when the row is inflated. The tags are rewritten on
            // every bind, so a recycled row's listeners act on the position it now shows.
            holder.clickBox.setOnClickListener(activity.cancelClickListener);
            holder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            holder.optionButton.setOnClickListener(activity.detailsClickListener);
            holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_text_rel);
            holder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            holder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            holder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            holder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (activity.vasCategories != null) {
            HashMap<String, Object> vasItem;
            // Child rows never show the category header.
            holder.headerLayout.setVisibility(View.GONE);
            vasItem = (HashMap<String, Object>) getChild(groupPosition, childPosition);
            // The tick box carries only the group index, because selection here belongs to the
            // whole category.
            holder.clickBox.setTag(groupPosition);
            // Only the first child of a group shows the tick box, and it reflects the category's
            // "selected" flag. A group with three items therefore shows one box, on child 0.
            if (childPosition == 0) {
                holder.clickBox.setVisibility(View.VISIBLE);
                Boolean isSelected = (Boolean)activity.vasCategories.get(groupPosition).get("selected");
                if (isSelected) {
                    holder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    holder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
                }
            } else {
                holder.clickBox.setVisibility(View.GONE);
            }
            // The "params" list drives both the option button and the option line below.
            ArrayList<HashMap<String, Object>> paramsArray = (ArrayList<HashMap<String, Object>>) vasItem.get("params");
            // The option button appears only when the item has at least one param, and it is
            // tagged "group,child", such as "2,0".
            if (paramsArray != null && paramsArray.size() > 0) {
                holder.optionButton.setTag(groupPosition + "," + childPosition);
                holder.optionButton.setVisibility(View.VISIBLE);
            } else {
                holder.optionButton.setVisibility(View.GONE);
            }
            holder.title.setText(vasItem.get("vasName").toString());
            // An empty "accessFee" shows the fee label followed by the not-applicable string
            // instead of an amount.
            if (!(vasItem.get("accessFee").equals(""))) {
                holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + vasItem.get("accessFee").toString());
            } else {
                holder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + activity.getResources().getString(R.string.service_vas_management_details_item_fee_no_applicable));
            }
            // The option line needs both a non-empty "selectedParams" and a non-empty params list.
            if (!(vasItem.get("selectedParams").equals("")) && paramsArray != null && paramsArray.size() > 0) {
                int index;
                holder.subTitleOption.setVisibility(View.VISIBLE);
                String optionString = activity.getResources().getString(R.string.service_vas_management_details_item_option) + " : ";
                // Appends the "desc" of every param whose "value" equals selectedParams. With
                // selectedParams "B" and params [{A,X},{B,Y}], the line reads "<option label> :
                // Y". If nothing matches, only the label remains.
                for (index = 0; index < paramsArray.size(); index++) {
                    if (vasItem.get("selectedParams").toString().equals(paramsArray.get(index).get("value").toString())) {
                        optionString = optionString + paramsArray.get(index).get("desc").toString();
                    }
                }
                holder.subTitleOption.setText(optionString);
            } else {
                holder.subTitleOption.setVisibility(View.GONE);
            }
            // An item with a URL gets the highlight title colour and an enabled, tagged text area
            // wired to confirmClickListener. Without a URL, the title keeps the plain colour and
            // the area is disabled.
            if (!(vasItem.get("url").equals(""))) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.color_vas_details_cell_4));
                holder.subTitleRefer.setVisibility(View.GONE);
                holder.textLayout.setEnabled(true);
                holder.textLayout.setTag(groupPosition + "," + childPosition);
                holder.textLayout.setOnClickListener(activity.confirmClickListener);
            } else {
                holder.title.setTextColor(activity.getResources().getColor(R.color.color_vas_details_cell_0));
                holder.subTitleRefer.setVisibility(View.GONE);
                // A recycled row may still hold the listener and tag from an earlier binding. The
                // area is disabled so those stay inactive.
                holder.textLayout.setEnabled(false);
            }
            // The divider is hidden under the last child so groups do not end with a line.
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
        int output = 0;
        if (activity.vasCategories != null && activity.vasCategories.get(groupPosition).get("vas") != null) {
            try {
                output = ((ArrayList<Object>) activity.vasCategories.get(groupPosition).get("vas")).size();
            } catch (Exception e) {
            }
        } else {
            output = 0;
        }
        return output;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when the list is null or the index is out of range; the exception is
        // printed and swallowed.
        Object output = null;
        try {
            if (activity.vasCategories != null) {
                output = activity.vasCategories.get(groupPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public int getGroupCount() {
        // Returns 0 while the activity has no category list yet.
        int output = 0;
        try {
            if (activity.vasCategories != null) {
                output = activity.vasCategories.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = android.view.LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_available_replace, null);
            holder = new ViewHolder(this);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            holder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            holder.headerOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            holder.headerClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            holder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            holder.cellLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);
            holder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            holder.clickBox.setOnClickListener(activity.cancelClickListener);
            holder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            holder.optionButton.setOnClickListener(activity.detailsClickListener);
            holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_text_rel);
            holder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            holder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            holder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            holder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (activity.vasCategories != null) {
            HashMap<String, Object> vasCategory = (HashMap<String, Object>) getGroup(groupPosition);
            holder.headerTitle.setText(vasCategory.get("vasCatName").toString());
            holder.headerOption.setVisibility(View.GONE);
            // Only the text is set here; this method attaches no listener to the header click
            // text.
            holder.headerClick.setText(activity.getResources().getString(R.string.service_vas_management_details_item_header_confirm));
            holder.headerBottomText.setVisibility(View.GONE);
            holder.cellLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which stay stable only while the list is not reordered between
        // notifications.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, whatever its data.
        return true;
    }
}
