/*
 * Feeds the activity's vasGroups to an expandable list. Each group map gives a "vasCatName" header
 * and a "vas" list of entry maps as its children. Group and child rows inflate the same item
 * layout and keep a VasDetailsViewHolder in their tag. Group rows show only the header part; child
 * rows hide the header and fill in the cell. Child controls are tagged "group,child" so the
 * activity's shared listeners can find the entry that was tapped. The accessors catch exceptions
 * and give null or 0 when data is missing or malformed.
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

class VasDetailsExpandableAdapter extends BaseExpandableListAdapter
{
    final VASManagementPostpaidAvailableDetailsActivity activity;
    VasDetailsExpandableAdapter(VASManagementPostpaidAvailableDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        HashMap<String,Object> returnValue = null;
        if (this.getGroup(groupPosition) != null) {
           try {
               returnValue = ((ArrayList<HashMap<String, Object>>)
                        activity.vasGroups.get(groupPosition).get("vas")).get(childPosition);
           }
           catch ( Exception e) {
               returnValue = null;
           }
        }
        return returnValue;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View cellView;
        VasDetailsViewHolder viewHolder;

        // A row is inflated only when no view is offered for reuse. Its holder goes into the view
        // tag so reused rows skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
            cellView = inflater.inflate(
                    R.layout.fragment_service_vas_management_details_item_available, null);
            viewHolder = new VasDetailsViewHolder(this);
            viewHolder.headerLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerOptionTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerClickTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_bottom_text);
            viewHolder.cellLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_cell);
            viewHolder.clickBox = (ImageView) cellView
                    .findViewById(R.id.service_vas_management_details_click_box);
            // Listeners are attached once, when the row is inflated. They can still reach the
            // right entry because the tags below are set again on every bind.
            viewHolder.clickBox.setOnClickListener(activity.dialogNegativeListener);
            viewHolder.optionButton = (ImageView) cellView
                    .findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.optionButton.setOnClickListener(activity.dialogNeutralListener);
            viewHolder.textLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_text_rel);
            viewHolder.title = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView)cellView
                    .findViewById(R.id.service_vas_management_details_divider);
            cellView.setTag(viewHolder);
        }
        else
        {
            cellView = convertView;
            viewHolder = (VasDetailsViewHolder) cellView.getTag();
        }

        if(activity.vasGroups!=null)
        {
            // The header part of the shared layout is hidden here because it belongs to group
            // rows.
            viewHolder.headerLayout.setVisibility(View.GONE);

            HashMap<String,Object> vas =
                    (HashMap<String,Object>) this.getChild(groupPosition,childPosition);

            // The tag holds the positions as text; for example, the first entry of the third group
            // is tagged "2,0", which a listener can split on the comma.
            viewHolder.clickBox.setTag(groupPosition+","+childPosition);
            viewHolder.clickBox.setVisibility(View.VISIBLE);
            // Every entry needs a Boolean "selected" value, because it is unboxed directly to
            // choose the ticked or blank box.
            if((Boolean)vas.get("selected"))
            {
                viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
            }
            else
            {
                viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);
            }

            ArrayList<HashMap<String,Object>> options = (ArrayList<HashMap<String,Object>>)
                    vas.get("params");

            // The option button is shown only when the entry has at least one param; otherwise it
            // is hidden.
            if(options!=null && options.size()>0)
            {
                viewHolder.optionButton.setTag(groupPosition+","+childPosition);
                viewHolder.optionButton.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.optionButton.setVisibility(View.GONE);
            }

            viewHolder.title.setText(vas.get("vasName").toString());

            // An empty "accessFee" string shows the "not applicable" text after the fee label in
            // place of a value. The key must be present, since equals is called on its value.
            if(!vas.get("accessFee").equals(""))
            {
                viewHolder.subTitle.setText(activity.getResources().getString(
                        R.string.service_vas_management_details_item_fee)
                        +" : "+vas.get("accessFee").toString());
            }
            else
            {
                viewHolder.subTitle.setText(activity.getResources().getString(
                        R.string.service_vas_management_details_item_fee)
                        +" : "+activity.getResources().getString(
                                R.string.service_vas_management_details_item_fee_no_applicable));
            }
            // The option line needs a non-empty "selectedParams" and at least one param. The loop
            // appends the "desc" of each param whose "value" text equals it. For example, "2"
            // against params [{value "1", desc "A"}, {value "2", desc "B"}] shows "label : B". If
            // no param matches, only the label shows.
            if(!vas.get("selectedParams").equals("")&&options!=null&&options.size()>0)
            {
                viewHolder.subTitleOption.setVisibility(View.VISIBLE);
                String subTitle = activity.getResources().getString(
                        R.string.service_vas_management_details_item_option)+" : ";
                for(int i = 0; i < options.size(); i++)
                {
                    if(vas.get("selectedParams").toString()
                            .equals(options.get(i).get("value").toString()))
                    {
                        subTitle+=options.get(i).get("desc").toString();
                    }
                }
                viewHolder.subTitleOption.setText(subTitle);
            }
            else
            {
                viewHolder.subTitleOption.setVisibility(View.GONE);
            }

            // A non-empty "url" colours the title, tags the text area and routes its click to
            // dialogPositiveListener.
            if(!vas.get("url").equals(""))
            {
                viewHolder.title.setTextColor(activity.getResources().getColor(R.color.color_vas_details_cell_4));
                viewHolder.subTitleRefer.setVisibility(View.GONE);
                viewHolder.textLayout.setEnabled(true);
                viewHolder.textLayout.setTag(groupPosition+","+childPosition);
                viewHolder.textLayout.setOnClickListener(activity.dialogPositiveListener);
            }
            else
            {
                viewHolder.title.setTextColor(activity.getResources().getColor(R.color.color_vas_details_cell_0));
                viewHolder.subTitleRefer.setVisibility(View.GONE);
                // Disabling the text area stops it from calling onClick. This matters because a
                // reused row may still carry a listener from an earlier entry that had a url.
                viewHolder.textLayout.setEnabled(false);
            }
            // The divider is hidden under the last child of each group and shown between the
            // others.
            if(isLastChild)
            {
                viewHolder.divider.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

        }

        return cellView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int returnValue = 0;
        if(activity.vasGroups != null &&
           activity.vasGroups.get(groupPosition).get("vas")!=null )
            try {
                returnValue = ((ArrayList<HashMap<String, Object>>)
                        activity.vasGroups.get(groupPosition).get("vas")).size();
            }
            catch( Exception e)
            {
                returnValue = 0;
            }
        return returnValue;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object obj = null;
        try {
            if (activity.vasGroups != null) {
                obj = activity.vasGroups.get(groupPosition);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return obj;
    }
    @Override
    public int getGroupCount() {
        int returnValue = 0;
        try
        {
            if(activity.vasGroups!=null)
            {
               returnValue = activity.vasGroups.size();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return returnValue;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View cellView;
        VasDetailsViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
            cellView = inflater.inflate(
                    R.layout.fragment_service_vas_management_details_item_available, null);
            viewHolder = new VasDetailsViewHolder(this);
            viewHolder.headerLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerOptionTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerClickTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_header_bottom_text);
            viewHolder.cellLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_cell);
            viewHolder.clickBox = (ImageView) cellView
                    .findViewById(R.id.service_vas_management_details_click_box);
            viewHolder.clickBox.setOnClickListener(activity.dialogNegativeListener);
            viewHolder.optionButton = (ImageView) cellView
                    .findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.optionButton.setOnClickListener(activity.dialogNeutralListener);
            viewHolder.textLayout = (RelativeLayout) cellView
                    .findViewById(R.id.service_vas_management_details_text_rel);
            viewHolder.title = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) cellView
                    .findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView)cellView
                    .findViewById(R.id.service_vas_management_details_divider);
            cellView.setTag(viewHolder);
        }
        else
        {
            cellView = convertView;
            viewHolder = (VasDetailsViewHolder) cellView.getTag();
        }
        // For a group row, fills in the category name and the two fixed column headings. It hides
        // the bottom text, the cell and the divider, so the row shows only the header.
        if(activity.vasGroups!=null) {
            HashMap<String,Object> map = (HashMap<String,Object>) this.getGroup(groupPosition);
            viewHolder.headerTitle.setText(map.get("vasCatName").toString());
            viewHolder.headerOptionTitle.setText(activity.getResources().getString(
                    R.string.service_vas_management_details_item_header_option));
            viewHolder.headerClickTitle.setText(activity.getResources().getString(
                    R.string.service_vas_management_details_item_header_apply));
            viewHolder.headerBottomText.setVisibility(View.GONE);
            viewHolder.cellLayout.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
        }

        return cellView;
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
