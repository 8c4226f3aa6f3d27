/*
 * Feeds an ExpandableListView from the activity's categories list. Each category map is a group,
 * and the list of maps under its "vas" key supplies the children. Group rows show the category's
 * vasCatName header and hide the cell part. Child rows hide the header and show one VAS entry: its
 * fee line, a tick box on the first child only, and a clickable text area when the entry has a
 * url. Both row kinds inflate the same layout and keep their views in a ReplaceDetailsViewHolder
 * stored as the row's tag. Data is read from the activity on every call, so changes to categories
 * appear only after notifyDataSetChanged.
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

//产品替换明细列表数据Adapter
class ReplaceDetailsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The owning activity; its categories list and listeners are read on each bind rather than
     * kept here.
     */
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsExpandableAdapter(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object obj = null;
        // Returns null when the group is missing. The catch also turns an out-of-range child
        // index, or a "vas" value that is not a list, into null.
        if (getGroup(groupPosition) != null) {
            try {
                obj = ((ArrayList<HashMap<String, Object>>)this.activity.categories.get(groupPosition).
                        get("vas")).get(childPosition);
            } catch (Exception e) {
                //取不到时返回null
            }
        }
        return obj;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are positions within their group, so children of different groups share IDs.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReplaceDetailsViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row gets its views back
        // from the holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_available_replace, null);
            holder = new ReplaceDetailsViewHolder(this);

            holder.headerLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_header);
            holder.headerTitle = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title);
            holder.headerTitleOption = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            holder.headerTitleClick = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            holder.headerBottomText = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            holder.cellLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_cell);
            holder.clickBox = (ImageView)convertView.findViewById(R.id.service_vas_management_details_click_box);
            // The tick box clicks go to the activity's confirmListener and the option button
            // clicks to cancelListener. They are wired once per inflated row, not on each bind.
            holder.clickBox.setOnClickListener(this.activity.confirmListener);
            holder.optionButton = (ImageView)convertView.findViewById(R.id.service_vas_management_details_option_btn);
            holder.optionButton.setOnClickListener(this.activity.cancelListener);
            holder.textLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_text_rel);
            holder.title = (TextView)convertView.findViewById(R.id.service_vas_management_details_title);
            holder.subTitle = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title);
            holder.subTitleOption = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            holder.subTitleRefer = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            holder.divider = (ImageView)convertView.findViewById(R.id.service_vas_management_details_divider);

            convertView.setTag(holder);
        } else {
            holder = (ReplaceDetailsViewHolder)convertView.getTag();
        }

        // With categories null, the row is returned unbound, showing whatever it held before.
        if (this.activity.categories != null) {
            // The shared layout has both a header part and a cell part, and a child row hides the
            // header.
            holder.headerLayout.setVisibility(View.GONE);

            HashMap<String, Object> item = (HashMap<String, Object>)this.getChild(groupPosition, childPosition);

            // The tag is the group position, which ReplaceDetailsTickBoxClickListener parses back
            // with toString and parseInt.
            holder.clickBox.setTag(groupPosition);
            // Only child 0 shows the tick box, so a group with 3 children has one box, for the
            // whole category. Its drawable follows the category's "selected" Boolean:
            // tickbox_apply when true, tickbox_blank otherwise.
            if (childPosition == 0) {
                holder.clickBox.setVisibility(View.VISIBLE);
                if ((boolean) this.activity.categories.get(groupPosition).get("selected")) {
                    holder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
                } else {
                    holder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
                }
            } else {
                holder.clickBox.setVisibility(View.GONE);
            }

            holder.optionButton.setVisibility(View.GONE);

            holder.title.setText(item.get("vasName").toString());

            holder.subTitle.setVisibility(View.GONE);
            // An empty accessFee string gives the not-applicable text; for example, "" gives the
            // fee label, " : ", then the not-applicable string.
            if (!item.get("accessFee").equals("")) {
                holder.subTitle.setText(this.activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + item.get("accessFee").toString());
            } else {
                holder.subTitle.setText(this.activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + this.activity.getResources().getString(R.string.service_vas_management_details_item_fee_no_applicable));
            }

            holder.subTitleOption.setVisibility(View.GONE);

            // Entries with a url get the highlight color and an enabled text area. The tag joins
            // group and child with a comma, so group 1, child 2 gives "1,2".
            if (!item.get("url").equals("")) {
                holder.title.setTextColor(this.activity.getResources().getColor(R.color.color_vas_details_cell_4));
                holder.subTitleRefer.setVisibility(View.GONE);
                holder.textLayout.setEnabled(true);

                holder.textLayout.setTag((groupPosition + ",") + childPosition);
                holder.textLayout.setOnClickListener(this.activity.promptListener);
            } else {
                holder.title.setTextColor(this.activity.getResources().getColor(R.color.color_vas_details_cell_0));
                holder.subTitleRefer.setVisibility(View.GONE);
                // A recycled row may keep its earlier click listener, but a disabled view does not
                // fire clicks.
                holder.textLayout.setEnabled(false);
            }
            // The divider is hidden only under the last child of a group.
            if (isLastChild)
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Returns 0 when categories is null or the group has no "vas" entry. A value that is not a
        // list is caught and also counted as 0.
        if (this.activity.categories != null && this.activity.categories.get(groupPosition).get("vas") != null) {
            try {
                count = ((ArrayList<HashMap<String, Object>>) this.activity.categories.get(groupPosition).get("vas")).size();
            } catch (Exception e) {
                //取不到时数量为0
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null list; an invalid position is caught, printed, and also gives
        // null.
        Object obj = null;
        try {
            obj = (this.activity.categories != null) ? this.activity.categories.get(groupPosition) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        try {
            // The group count is the size of categories, or 0 when it is null.
            count = (this.activity.categories != null) ? this.activity.categories.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ReplaceDetailsViewHolder holder;

        // Group rows inflate the same layout and wire the same listeners as child rows, then hide
        // the cell and divider so only the header remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_service_vas_management_details_item_available_replace, null);
            holder = new ReplaceDetailsViewHolder(this);

            holder.headerLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_header);
            holder.headerTitle = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title);
            holder.headerTitleOption = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            holder.headerTitleClick = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            holder.headerBottomText = (TextView)convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);
            holder.cellLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_cell);
            holder.clickBox = (ImageView)convertView.findViewById(R.id.service_vas_management_details_click_box);
            holder.clickBox.setOnClickListener(this.activity.confirmListener);
            holder.optionButton = (ImageView)convertView.findViewById(R.id.service_vas_management_details_option_btn);
            holder.optionButton.setOnClickListener(this.activity.cancelListener);
            holder.textLayout = (RelativeLayout)convertView.findViewById(R.id.service_vas_management_details_text_rel);
            holder.title = (TextView)convertView.findViewById(R.id.service_vas_management_details_title);
            holder.subTitle = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title);
            holder.subTitleOption = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            holder.subTitleRefer = (TextView)convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            holder.divider = (ImageView)convertView.findViewById(R.id.service_vas_management_details_divider);

            convertView.setTag(holder);
        } else {
            holder = (ReplaceDetailsViewHolder)convertView.getTag();
        }

        if (this.activity.categories != null) {
            HashMap<String, Object> item = (HashMap<String, Object>) this.getGroup(groupPosition);

            // Each group map must hold a vasCatName; the click label always shows the confirm
            // string.
            holder.headerTitle.setText(item.get("vasCatName").toString());

            holder.headerTitleOption.setVisibility(View.GONE);

            holder.headerTitleClick.setText(this.activity.getResources().getString(R.string.service_vas_management_details_item_header_confirm));
            holder.headerBottomText.setVisibility(View.GONE);
            holder.cellLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so ExpandableListView can deliver child clicks.
        return true;
    }
}
